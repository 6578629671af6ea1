/*
 * Builds one of three developer diagnostics, chosen by an action code, and runs it when invoked as
 * a plain function. Action 0 gathers device, camera and performance facts into a JSON report and
 * hands it to a CallbackAdapter, either at once or after CameraX loads. Action 1 clears the stored
 * results of the vision GPU probe and starts a new probe, then schedules two screen refreshes. Any
 * other code shows the last camera turn and copies it to the clipboard.
 */
package app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log
import android.util.Size
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.author.PresetRepository
import app.camera.ConcurrentCameraCheck
import app.gallery.CallbackAdapter
import app.handler.PresetRequest
import app.rotation.ScreenRotation
import app.ui2.LeadingTextView
import app.ui2.Strings
import com.qualaza.app.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import vision.ModelTags
import app.ui.Vision
import vision.VisionGpu

/**
 * Function-typed so it can be passed straight to anything expecting a () -> Unit; action defaults
 * to 1, the GPU re-probe.
 */
internal class DiagnosticsTask(
    private val view: DeveloperScreen,
    private val statusView: LeadingTextView,
    private val action: Int = 1
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                statusView.text = Strings.get("Проверяю…")
                val context = view.context
                // The adapter created here is the only path by which the finished report leaves
                // this method, both in the early branch and through the concurrent camera check.
                val receiver = PresetRequest(view, 16, statusView)
                val adapter = CallbackAdapter(context, receiver)
                val root = JSONObject()
                root.put("version", "2.0.42 (249)")
                root.put("device", "${Build.MANUFACTURER} ${Build.MODEL}")
                root.put("android", Build.VERSION.RELEASE)
                root.put("sdk", Build.VERSION.SDK_INT)
                val token = PresetRepository.apiToken
                if (token != null) {
                    // Only a hash of the token goes into the report
                    val bytes = MessageDigest.getInstance("SHA-256").digest(token.toByteArray(Charsets.UTF_8))
                    val digest = StringBuilder()
                    for (b in bytes) {
                        // Formatting a Byte with %02x yields its unsigned value in two digits, so
                        // 10 becomes "0a" and -1 becomes "ff", giving 64 hex characters for the
                        // 32-byte digest.
                        val value = java.lang.String.format("%02x", b)
                        digest.append(value)
                    }
                    root.put("who", digest.toString())
                }
                val jsonArray = JSONArray()
                try {
                    val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // One failing camera call aborts the whole loop, but cameras already added
                    // stay in the array, because the array is put into root after the catch.
                    for (id in manager.getCameraIdList()) {
                        val characteristics = manager.getCameraCharacteristics(id)
                        val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                        // LENS_FACING 0 is front and 1 is back; any other value, null included, is
                        // reported as external.
                        val facingName: String = if (facing == 0) {
                            "front"
                        } else {
                            if (facing == 1) "back" else "external"
                        }
                        val configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        var size: Size? = null
                        if (configMap != null) {
                            val sizes: Array<Size>? = configMap.getOutputSizes(SurfaceTexture::class.java)
                            if (sizes != null && sizes.isNotEmpty()) {
                                var best: Size = sizes[0]
                                for (candidate in sizes) {
                                    // Areas are multiplied as Long to keep large sensors from
                                    // overflowing Int, and the strict comparison keeps the first
                                    // of equal areas; 4000x3000 (12,000,000) beats 3840x2160
                                    // (8,294,400).
                                    if (candidate.width.toLong() * candidate.height > best.width.toLong() * best.height) {
                                        best = candidate
                                    }
                                }
                                size = best
                            }
                        }
                        val modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
                        val ois = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION)
                        val fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                        val cameraJson = JSONObject()
                        cameraJson.put("id", id)
                        cameraJson.put("facing", facingName)
                        val sizeText = if (size != null) {
                            "${size.width}x${size.height}"
                        } else {
                            "?"
                        }
                        cameraJson.put("max", sizeText)
                        // Absent arrays are written as "none" or "?" so every camera entry has the
                        // same keys.
                        cameraJson.put("stabilization", if (modes != null) modes.joinToString(" ") else "none")
                        cameraJson.put("ois", if (ois != null) ois.joinToString(" ") else "none")
                        cameraJson.put("fps", if (fpsRanges != null) fpsRanges.joinToString(" ") { "${it.lower}-${it.upper}" } else "?")
                        jsonArray.put(cameraJson)
                    }
                } catch (error: Exception) {
                    root.put("cameraListError", error.message ?: error.toString())
                }
                root.put("cameras", jsonArray)
                try {
                    // Only when the context is MainActivity is a perf snapshot added; any other
                    // context silently omits the key.
                    val activity = context as? MainActivity
                    if (activity != null) {
                        root.put("perf", activity.getRenderer().perfReport())
                    }
                } catch (error: Exception) {
                    root.put("perfError", error.message ?: error.toString())
                }
                // Below API 30 the report is finished synchronously with a note, since the
                // concurrent check is not attempted there.
                if (Build.VERSION.SDK_INT < 30) {
                    root.put("concurrent", "unsupported: below Android 11")
                    adapter.invoke(root, Strings.get("Нужен Android 11 или новее"))
                } else {
                    val future = ProcessCameraProvider.getInstance(context)
                    // The listener runs on the main thread once the provider future completes, and
                    // from then on it alone holds root and the adapter.
                    future.addListener(ConcurrentCameraCheck(future, root, adapter), ContextCompat.getMainExecutor(context))
                }
            }
            1 -> {
                val context = view.context
                // Holding the VisionGpu lock makes the in-flight check, the file reset and the
                // probe start one step, so two taps cannot start two probes; the early return
                // releases it.
                synchronized(VisionGpu.INSTANCE) {
                    if (VisionGpu.isProbePending(context)) {
                        Log.i("QualaZa", "vision: a probe is already in flight; not asking again")
                        return
                    }
                    val noBackupFilesDir = context.noBackupFilesDir
                    val names = arrayOf("vision-gpu.txt", "vision-gpu-tries.txt", "vision-gpu-asked.txt", "vision-gpu-end.txt")
                    for (name in names) {
                        // Deleting these files makes the probe start with no remembered result,
                        // try count or end state.
                        File(noBackupFilesDir, name).delete()
                    }
                    // Lift the ban on the GPU build of the vision model so it gets tried again
                    val remaining = ModelTags.parseTags(VisionGpu.readNoBackupFile(context, "vision-gpu-ban.txt"))
                        .filter { it != "tasks-vision-1.0.0-gl" }
                    val banText = remaining.joinToString("\n")
                    // When the GL tag was the only ban, the file is removed instead of being left
                    // empty.
                    if (banText.isEmpty()) {
                        File(noBackupFilesDir, "vision-gpu-ban.txt").delete()
                    } else {
                        VisionGpu.writeFileAtomic(context, "vision-gpu-ban.txt", banText)
                    }
                    Log.i("QualaZa", "vision: the graphics chip is being asked again from scratch")
                    VisionGpu.startProbe(context, "button")
                }
                // The flag is set after the lock is released, on every path that reaches here.
                Vision.needsReset.set(true)
                statusView.text = Strings.get("Спрашиваю…")
                val refresher = RefreshRunnable(view, 0)
                // Two refreshes at 3 and 12 seconds pick up the probe result whether it arrives
                // quickly or slowly.
                view.postDelayed(refresher, 3000L)
                val refresher2 = RefreshRunnable(view, 1)
                view.postDelayed(refresher2, 12000L)
            }
            else -> {
                // With no recorded turn the status shows a fallback message and the clipboard is
                // left untouched.
                val text = ScreenRotation.lastTurn?.describe()
                statusView.text = text ?: Strings.get("Поворотов камеры ещё не было.")
                if (text != null) {
                    val label = "QualaZa turn"
                    val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // If the clipboard service is not a ClipboardManager, the copy is skipped
                    // without error.
                    clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
                }
            }
        }
    }
}
