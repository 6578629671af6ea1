package app.ui

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.text.PreviewSurfaceProvider
import app.ui2.Strings
import com.google.common.util.concurrent.ListenableFuture
import com.qualaza.app.MainActivity

/**
 * One runnable with two modes chosen by kind. In kind 1, width holds the editor open request id
 * captured at creation and height holds the attempt.
 */
class CameraStartTask : Runnable {
    val source: Any
    val payload: Any
    val content: Any
    val width: Int
    val height: Int
    val frontFacing: Boolean
    val kind: Int

    // Runs the script on the page if the activity's open request is still this one.
    constructor(requestId: Int, activity: MainActivity, script: String, attempt: Int, id: String, bundle: Boolean) {
        kind = 1
        source = activity
        payload = script
        content = id
        width = requestId
        height = attempt
        frontFacing = bundle
    }

    // Binds a CameraX preview that renders into the given surface texture.
    constructor(future: ListenableFuture<ProcessCameraProvider>, zoom: CameraZoomController, surfaceTexture: SurfaceTexture, width: Int, height: Int, useFront: Boolean) {
        kind = 0
        source = zoom
        payload = future
        content = surfaceTexture
        this.width = width
        this.height = height
        frontFacing = useFront
    }

    override fun run() {
        when (kind) {
        0 -> {
        val zoom = source as CameraZoomController
        val cameraFuture = payload as ListenableFuture<ProcessCameraProvider>
        val surfaceTexture = content as SurfaceTexture

        // Blocks until the provider future completes. Any failure, including interruption, turns
        // into null and is reported through onReady.
        val provider = try { cameraFuture.get() } catch (e: Exception) { null }
        if (provider == null) {
            zoom.onReady?.invoke(Strings.localize("Камера недоступна"))
            return
        }

        zoom.cameraProvider = provider
        val activity = zoom.context
        // The buffer size is set before the Surface wraps the texture, so frames arrive at
        // width×height.
        surfaceTexture.setDefaultBufferSize(width, height)
        val surface = Surface(surfaceTexture)

        // Detect the active sensor array width of the target camera via Camera2 (0 if unknown).
        run {
            // Stays 0 when no lens has the requested facing, when the active array size is absent,
            // or when any lookup throws.
            zoom.sensorWidth = try {
                val mgr = activity.getSystemService(android.content.Context.CAMERA_SERVICE) as CameraManager
                val targetFacing = if (frontFacing)
                    CameraCharacteristics.LENS_FACING_FRONT
                else CameraCharacteristics.LENS_FACING_BACK
                val id = mgr.cameraIdList.firstOrNull { cid ->
                    mgr.getCameraCharacteristics(cid).get(CameraCharacteristics.LENS_FACING) == targetFacing
                }
                if (id != null) {
                    val chars = mgr.getCameraCharacteristics(id)
                    val activeArr = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
                    activeArr?.width() ?: 0
                } else 0
            } catch (_: Exception) { 0 }
        }

        val previewBuilder = Preview.Builder()
        previewBuilder.setTargetResolution(Size(width, height))
        val interop = Camera2Interop.Extender(previewBuilder)

        // Per-frame capture callback of the preview session.
        interop.setSessionCaptureCallback(CameraCaptureCallback(zoom))

        // Pin the AE target FPS range around 30 fps where the camera offers one.
        try {
            // Any failure here only skips pinning the range, and the preview still binds.
            val mgr = activity.getSystemService(android.content.Context.CAMERA_SERVICE) as CameraManager
            val targetFacing = if (frontFacing)
                CameraCharacteristics.LENS_FACING_FRONT
            else CameraCharacteristics.LENS_FACING_BACK
            val id = mgr.cameraIdList.firstOrNull { cid ->
                mgr.getCameraCharacteristics(cid).get(CameraCharacteristics.LENS_FACING) == targetFacing
            }
            if (id != null) {
                val chars = mgr.getCameraCharacteristics(id)
                val fpsRanges = chars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                if (fpsRanges != null) {
                    // Prefer an exact [30,30] range, else the range with the highest floor
                    // among those whose upper bound is >=30.
                    val capFps = 30
                    val atCap = fpsRanges.firstOrNull { it.lower == capFps && it.upper == capFps }
                    // Example: with [15,30], [24,30] and [30,30] offered, the result is [30,30].
                    // Without [30,30] it is [24,30]. With only [7,15] and [15,24], it is [15,24].
                    val target = atCap
                        ?: fpsRanges.filter { it.upper >= capFps }.maxByOrNull { it.lower }
                        // No range reaches 30fps: fall back to the range with the highest floor.
                        ?: fpsRanges.maxByOrNull { it.lower }
                    if (target != null) {
                        interop.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, target)
                        Log.d("QualaZaCamera", "ae fps -> $target (offered: ${fpsRanges.joinToString()})")
                    }
                }
            }
        } catch (_: Exception) {}

        // Cleared before binding so that values from an earlier session are not read as current.
        zoom.selectedCamera = -1
        zoom.sessionReady = false
        val preview = previewBuilder.build()
        preview.setSurfaceProvider(PreviewSurfaceProvider(surface, zoom))

        // Bind preferring the requested lens; fall back to the other lens.
        val primary = if (frontFacing) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        val fallback = if (frontFacing) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA

        // Releases use cases bound earlier, so this preview is the only one bound to the
        // lifecycle.
        provider.unbindAll()
        // The fallback lens is tried only when the primary bind returns false, and both attempts
        // reuse the same preview.
        val ok = zoom.bindCamera(provider, primary, preview) || zoom.bindCamera(provider, fallback, preview)
        if (!ok) {
            surface.release()
            zoom.onReady?.invoke(Strings.localize("Не удалось открыть камеру"))
        }
        }

        else -> {
        val activity = source as MainActivity
        val script = payload as String
        val id = content as String
        // Dropped when another open request has begun since the task was created.
        if (width != activity.rotationDegrees) return

        // The attempt travels in height and the request id in width.
        activity.webView.evaluateJavascript(script, EffectValueCallback(height, width, activity, id, frontFacing) as android.webkit.ValueCallback<String>)
        }
        }
    }
}
