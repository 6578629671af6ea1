/*
 * Holds the CameraX camera bound to the activity's lifecycle, together with zoom, torch and
 * frame-counter state that other classes read and write. CameraStartTask stores the provider here,
 * clears selectedCamera and sessionReady, then calls bindCamera for the preferred lens and, if
 * that fails, for the other lens. A successful bind stores the camera, replaces the camera-state
 * observer, sets the zoom fields from the camera and then calls onZoomRange. reset undoes a
 * binding, and it is also run on a previous controller before a new camera starts.
 */
package app.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.Preview
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.u_2
import androidx.lifecycle.v_2
import app.camera.ResultHandler
import com.qualaza.app.MainActivity
import lens.CameraCallback
import util.ValuePair

// Камера на CameraX. Диапазон зума читается из CameraInfo.zoomState
// при каждом обращении заново.
class CameraZoomController(
    @JvmField val context: MainActivity,
    @JvmField val lifecycleOwner: MainActivity
) {
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: LifecycleCamera? = null

    // Диапазон зума — отношениями (1× = 1.0f).
    val zoomRange: m3.a_2?
        get() = camera?.cameraInfo?.zoomState?.value?.let { m3.a_2(it.minZoomRatio, it.maxZoomRatio) }

    /**
     * True only when the zoom span is wider than 0.01. For example, a range of 1.0..8.0 gives
     * true, 1.0..1.0 gives false, and no bound camera gives false.
     */
    @get:JvmName("hasZoomRange")
    val hasZoomRange: Boolean
        get() = zoomRange?.let { it.b - it.a > 0.01f } == true

    @JvmField var onReady: ResultHandler? = null
    @JvmField var onZoomRange: CameraCallback? = null
    @JvmField var onCameraOpen: CameraCallback? = null
    /**
     * Holds the camera-state LiveData and the observer registered on it as one pair, so reset and
     * a later bindCamera can act on the old pair before they discard it.
     */
    @JvmField var zoomObserver: ValuePair<*, *>? = null
    @JvmField var pendingZoomTask: app.main.DispatchRunnable? = null
    @JvmField var zoomEvent: ((Any?) -> Any?)? = null
    @JvmField var frameCount = 0
    @Volatile
    @JvmField var pinching = false
    @JvmField var droppedFrames = 0
    @JvmField var frameIndex = 0
    @JvmField var sessionReady = false
    @JvmField var selectedCamera: Int = -1
    /**
     * Guards frameCount and droppedFrames, so reset clears both counters as a single step.
     */
    @JvmField val frameLock = Any()
    @JvmField var sensorWidth = 0
    /**
     * logFrameZoom logs a given zoom string only the first time it is added here.
     */
    val loggedZooms = HashSet<String>()
    @JvmField val frameTimes = LongArray(32)
    @JvmField val zoomSamples = FloatArray(32)
    @JvmField var lastFrameTime = 0L

    fun isBound(): Boolean = camera != null

    /**
     * Closes the camera: the zoom observer goes, zoom returns to 1x, the frame counters are cleared
     * under frameLock and the provider unbinds (as MainActivity.startCamera tears down the previous
     * controller).
     */
    fun reset() {
        zoomObserver?.let { pair ->
            (pair.first as u_2<Any?>).j(pair.second as v_2<Any?>)
        }
        zoomObserver = null
        camera = null
        zoomRatio = 1f
        targetZoom = 1f
        pinching = false
        synchronized(frameLock) {
            frameCount = 0
            droppedFrames = 0
        }
        // A failure while unbinding is swallowed, so reset still finishes after the fields are
        // cleared.
        try {
            cameraProvider?.unbindAll()
        } catch (_: Exception) {}
    }

    fun logFrameZoom(out: String) {
        if (loggedZooms.add(out)) {
            Log.d("QualaZaCamera", "frame zoom $out")
        }
    }

    @JvmField var zoomRatio: Float = 1f

    @Volatile
    @JvmField var targetZoom: Float = 1f

    /**
     * Does nothing when there is no bound camera or zoom state. Otherwise it clamps the step to
     * the range: with a range of 1..8, a step of 10 gives 8 and a step of 0.5 gives 1. zoomRatio
     * keeps the clamped value even if the camera call throws.
     */
    fun setZoomRatio(step: Float) {
        val range = zoomRange ?: return
        zoomRatio = step.coerceIn(range.a, range.b)
        try {
            camera?.cameraControl?.let { it.setZoomRatio(zoomRatio) }
        } catch (_: Exception) {}
    }

    val isTorchAvailable: Boolean
        get() = camera?.cameraInfo?.hasFlashUnit() == true

    fun setTorch(enabled: Boolean) {
        try {
            // When no camera is bound, it returns without doing anything; otherwise it posts
            // BooleanUiRunnable on the main executor once the torch future completes.
            val ctrl = camera?.cameraControl ?: return
            val future = ctrl.enableTorch(enabled)
            future?.addListener(BooleanUiRunnable(future, enabled, 0), ContextCompat.getMainExecutor(context))
        } catch (_: Exception) {}
    }

    fun bindCamera(provider: ProcessCameraProvider, facing: CameraSelector, preview: Preview): Boolean {
        return try {
            // Returning false here, and from the catch below, lets the caller try the fallback
            // lens.
            if (!provider.hasCamera(facing)) return false
            val boundCamera = provider.bindToLifecycle(lifecycleOwner, facing, preview) as LifecycleCamera
            camera = boundCamera
            // A pair left over from an earlier binding is passed to j and then dropped before the
            // new observer is registered.
            zoomObserver?.let { pair ->
                (pair.first as u_2<Any?>).j(pair.second as v_2<Any?>)
            }
            zoomObserver = null
            val observer = StatusObserver(this)
            val stateLive = boundCamera.cameraInfo.cameraState
            stateLive.observe(lifecycleOwner, observer)
            zoomObserver = ValuePair(stateLive, observer)
            // Starts from the camera's current zoom ratio, or 1 if it is unknown, and sets
            // targetZoom to match so that no stale target remains.
            zoomRatio = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
            targetZoom = zoomRatio
            pinching = false
            // Compared only with DEFAULT_FRONT_CAMERA, and used only to choose which lens the
            // diagnostics describe.
            val isFront = facing == CameraSelector.DEFAULT_FRONT_CAMERA
            val range = zoomRange
            val zoomStr = range?.let { "${it.a}..${it.b}" } ?: "unknown"
            val zoomRatioStr = zoomDiagnostics(isFront)
            Log.d("QualaZaCamera", "zoom $zoomStr $zoomRatioStr")
            onZoomRange?.let { handler -> handler.handle() }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Picks the first camera id whose facing matches. It reports CONTROL_ZOOM_RATIO_RANGE on API
     * 30 and above, "none" if that key is missing, "api<30" on older versions, and the exception
     * message if something fails.
     */
    fun zoomDiagnostics(prefersFront: Boolean): String {
        return try {
            val mgr = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val targetFacing = if (prefersFront) {
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT
            } else {
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK
            }
            val id = mgr.cameraIdList.firstOrNull { cid ->
                mgr.getCameraCharacteristics(cid).get(android.hardware.camera2.CameraCharacteristics.LENS_FACING) == targetFacing
            }
            val chars = id?.let { mgr.getCameraCharacteristics(it) }
            "CONTROL_ZOOM_RATIO_RANGE=" + if (Build.VERSION.SDK_INT >= 30) {
                "${chars?.get(android.hardware.camera2.CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) ?: "none"}"
            } else {
                "api<30"
            }
        } catch (e: Exception) {
            "unknown: ${e.message ?: ""}"
        }
    }
}
