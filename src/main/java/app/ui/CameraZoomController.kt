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
import app.camera.ResultHandler
import com.qualaza.app.MainActivity

// Камера на CameraX. Диапазон зума читается из CameraInfo.zoomState
// при каждом обращении заново.
class CameraZoomController(
    val context: MainActivity,
    val lifecycleOwner: MainActivity
) {
    var cameraProvider: ProcessCameraProvider? = null
    var camera: LifecycleCamera? = null

    // Диапазон зума — отношениями (1× = 1.0f).
    val zoomRange: ClosedFloatingPointRange<Float>?
        get() = camera?.cameraInfo?.zoomState?.value?.let { it.minZoomRatio..it.maxZoomRatio }

    /**
     * A span of 0.01 or less, such as 1.0..1.0, counts as no zoom. This is also false while no
     * camera or zoom state exists.
     */
    val hasZoomRange: Boolean
        get() = zoomRange?.let { it.endInclusive - it.start > 0.01f } == true

    var errorListener: ResultHandler? = null
    var onBoundCallback: StateHandler? = null
    var onRetryCallback: StateHandler? = null
    var cameraStateObserver: Pair<LiveData<CameraState>, Observer<CameraState>>? = null
    var retryCount = 0
    @Volatile
    var rebinding = false
    var errorCount = 0
    var frameIndex = 0
    var sessionReady = false
    var selectedCamera: Int = -1
    val lock = Any()
    var sensorWidth = 0
    val loggedZooms = HashSet<String>()
    val frameTimes = LongArray(32)
    val zoomSamples = FloatArray(32)
    var lastFrameTime = 0L

    fun logFrameZoom(out: String) {
        // HashSet.add returns false for repeats, so each distinct string is logged only once per
        // controller.
        if (loggedZooms.add(out)) {
            Log.d("QualaZaCamera", "frame zoom $out")
        }
    }

    var zoomRatio: Float = 1f

    @Volatile
    var targetZoom: Float = 1f

    /**
     * Leaves zoomRatio unchanged when the range is unknown. With a range of 0.6..10, a step of 12
     * becomes 10.
     */
    fun setZoomRatio(step: Float) {
        val range = zoomRange ?: return
        zoomRatio = step.coerceIn(range.start, range.endInclusive)
        try {
            camera?.cameraControl?.let { it.setZoomRatio(zoomRatio) }
        } catch (_: Exception) {}
    }

    val isTorchAvailable: Boolean
        get() = camera?.cameraInfo?.hasFlashUnit() == true

    fun setTorch(enabled: Boolean) {
        try {
            val ctrl = camera?.cameraControl ?: return
            val future = ctrl.enableTorch(enabled)
            // The torch result listener runs on the main thread.
            future?.addListener(BooleanUiRunnable(future, enabled, 0), ContextCompat.getMainExecutor(context))
        } catch (_: Exception) {}
    }

    fun bindCamera(provider: ProcessCameraProvider, facing: CameraSelector, preview: Preview): Boolean {
        return try {
            // Returns false when no camera matches. Any exception while binding also yields false,
            // which lets the caller try the other lens.
            if (!provider.hasCamera(facing)) return false
            val boundCamera = provider.bindToLifecycle(lifecycleOwner, facing, preview) as LifecycleCamera
            camera = boundCamera
            // The previous camera's observer is removed first, so only the current camera's state
            // reaches StatusObserver.
            cameraStateObserver?.let { pair ->
                pair.first.removeObserver(pair.second)
            }
            cameraStateObserver = null
            val observer = StatusObserver(this)
            val stateLive = boundCamera.cameraInfo.cameraState
            stateLive.observe(lifecycleOwner, observer)
            cameraStateObserver = Pair(stateLive, observer)
            // Starts from the camera's reported ratio, or 1 when none is available yet. targetZoom
            // is synced to it.
            zoomRatio = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
            targetZoom = zoomRatio
            rebinding = false
            val isFront = facing == CameraSelector.DEFAULT_FRONT_CAMERA
            val range = zoomRange
            val zoomStr = range?.let { "${it.start}..${it.endInclusive}" } ?: "unknown"
            val zoomRatioStr = zoomDiagnostics(isFront)
            Log.d("QualaZaCamera", "zoom $zoomStr $zoomRatioStr")
            // Invoked only after a successful bind.
            onBoundCallback?.let { handler -> handler.handle() }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reports CONTROL_ZOOM_RATIO_RANGE for the first camera with the given facing. The key exists
     * only from API 30, and errors become text instead of being thrown.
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
