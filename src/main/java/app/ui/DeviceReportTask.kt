/*
 * Runs one of two jobs when invoked, picked by which constructor built the task. Kind 0 gathers a
 * JSON device report of build details, a hash of the stored token, per-camera characteristics and
 * renderer performance. It then passes the report to a BackgroundTask, on a new thread below SDK
 * 30, or as a listener on a future on the main executor otherwise. Kind 1 wipes the graphics chip
 * probe files, restarts the probe and puts Vision back on the CPU delegate under each object's
 * lock. It then schedules two DeferredCalls on the host view.
 */
package app.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log
import android.widget.TextView
import androidx.camera.lifecycle.i_2
import app.camera.ResultHandler
import app.task.BackgroundTask
import com.google.mediapipe.tasks.core.Delegate
import com.qualaza.app.MainActivity
import vision.VisionGpu
import java.io.File
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject
import support.Support

class DeviceReportTask(val statusView: TextView, val host: SettingsView) : () -> Unit {
    // 0 builds and sends the device report, 1 resets the graphics chip probe.
    var kind = 0
        private set

    /**
     * The two constructors take the same two types in swapped order, which is what tells them
     * apart; this one runs the primary constructor and then sets kind to 1.
     */
    constructor(host: SettingsView, statusView: TextView) : this(statusView, host) {
        kind = 1
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                statusView.setText(Translations.translate("Проверяю…"))
                val context: Context = host.context

                // This handler shows progress text in statusView and is also passed on to
                // BackgroundTask.
                val resultHandler = ResultHandler(host, 19, statusView)
                val report = JSONObject()
                report.put("version", "1.50 (152)")
                report.put("device", Build.MANUFACTURER + " " + Build.MODEL)
                report.put("android", Build.VERSION.RELEASE)
                report.put("sdk", Build.VERSION.SDK_INT)
                val token = PresetStore.qualaZaToken
                if (token != null) {
                    // Only a SHA-256 hash of the token goes into the report.
                    val digest = MessageDigest.getInstance("SHA-256")
                    val tokenBytes = token.toByteArray(Charsets.UTF_8)
                    val hashBytes = digest.digest(tokenBytes)
                    val hexBuilder = StringBuilder()
                    var i = 0

                    // Each of the 32 digest bytes becomes two lowercase hex digits, so who is
                    // always 64 characters.
                    for (b in hashBytes) {
                        i++
                        if (i > 1) {
                            hexBuilder.append("")
                        }
                        hexBuilder.append(String.format("%02x", b))
                    }
                    hexBuilder.append("")
                    report.put("who", hexBuilder.toString())
                }

                val cameras = JSONArray()
                try {
                    // An exception anywhere in the loop stops the listing; cameras already added
                    // stay in the report and the message, or toString when there is none, is
                    // stored under cameraListError.
                    val cameraManager = context.getSystemService("camera") as CameraManager
                    for (id in cameraManager.getCameraIdList()) {
                        val chars = cameraManager.getCameraCharacteristics(id)
                        val lensFacing = chars.get(CameraCharacteristics.LENS_FACING)
                        // The camera2 constants are 0 for front and 1 for back; any other value,
                        // or a missing one, is reported as external.
                        val facing = if (lensFacing != null && lensFacing == 0) {
                            "front"
                        } else if (lensFacing != null && lensFacing == 1) {
                            "back"
                        } else {
                            "external"
                        }

                        // Largest preview output size by pixel count; the first one wins a tie.
                        val streamMap = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        var maxSize: kotlin.Pair<Int, Int>? = null
                        if (streamMap != null) {
                            val outputSizes = streamMap.getOutputSizes(SurfaceTexture::class.java)
                            if (outputSizes != null && outputSizes.isNotEmpty()) {
                                // Starting at -1 lets the first size always win; areas are
                                // multiplied as Long. For example, 4000x3000 (12,000,000) beats
                                // 1920x1080 (2,073,600).
                                var maxArea: Long = -1L
                                for (size in outputSizes) {
                                    val area = size.getWidth().toLong() * size.getHeight().toLong()
                                    if (area > maxArea) {
                                        maxArea = area
                                        maxSize = kotlin.Pair(size.getWidth(), size.getHeight())
                                    }
                                }
                            }
                        }

                        val videoStabModes = chars.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
                        val oisModes = chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION)

                        val fpsRanges = chars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                        val camEntry = JSONObject()
                        camEntry.put("id", id)
                        camEntry.put("facing", facing)
                        val maxStr = if (maxSize != null) {
                            maxSize.first.toString() + "x" + maxSize.second
                        } else {
                            "?"
                        }
                        camEntry.put("max", maxStr)
                        // joinToString uses its default ", " separator; a missing key is written
                        // as none, or ? for fps below.
                        camEntry.put("stabilization", if (videoStabModes != null) videoStabModes.joinToString() else "none")
                        camEntry.put("ois", if (oisModes != null) oisModes.joinToString() else "none")
                        camEntry.put("fps", if (fpsRanges != null) fpsRanges.joinToString(transform = i_2(22) as (android.util.Range<Int>) -> CharSequence) else "?")
                        cameras.put(camEntry)
                    }
                } catch (e: Exception) {
                    val msg = e.message
                    report.put("cameraListError", msg ?: e.toString())
                }
                report.put("cameras", cameras)
                try {
                    // Performance data is added only when the context is a MainActivity; its
                    // failure is recorded as perfError.
                    val activity = context as? MainActivity
                    if (activity != null) {
                        report.put("perf", activity.getRenderer().perfReport())
                    }
                } catch (e: Exception) {
                    val msg = e.message
                    report.put("perfError", msg ?: e.toString())
                }
                // SDK 30 is Android 11. Below it, the concurrent field records that the check is
                // unsupported, and the report is sent on a plain thread.
                if (Build.VERSION.SDK_INT < 30) {
                    report.put("concurrent", "unsupported: below Android 11")
                    val concurrentMsg = Translations.translate("Нужен Android 11 или новее")
                    resultHandler.invoke(concurrentMsg + "\n" + Translations.translate("отправляю отчёт…"))
                    Thread(BackgroundTask(report, resultHandler, concurrentMsg, 11)).start()
                } else {
                    val future = y.c_2.t(context)
                    // The listener runs on the main executor once the future completes.
                    future.addListener(BackgroundTask(future, report, context, resultHandler, 10), Support.mainExecutor(context))
                }
            }
            else -> {
                val context: Context = host.context
                val probe = VisionGpu.INSTANCE
                // The check, the file wipe and the new start all run under the VisionGpu lock, so
                // two resets at once cannot start two probes.
                synchronized(probe) {
                    var shouldRetry: Boolean
                    // A lastAskNanos of 0 means no probe start is recorded, so the age check is
                    // skipped.
                    if (VisionGpu.lastAskNanos != 0L) {
                        shouldRetry = false
                    } else {
                        shouldRetry = true
                    }
                    // A probe started less than 15 s ago is still running; leave it alone.
                    if (!shouldRetry && System.nanoTime() - VisionGpu.lastAskNanos < 15000000000L) {
                        Log.i("QualaZa", "vision: a probe is already in flight; not asking again")
                        // This return leaves invoke entirely, so the Vision reset, status text and
                        // delayed calls are skipped too. For example, a probe started 5 s ago
                        // stops here, but one started 20 s ago is reset.
                        return
                    }
                    val noBackupDir = context.getNoBackupFilesDir()
                    val fileNames = arrayOf("vision-gpu.txt", "vision-gpu-tries.txt", "vision-gpu-ban.txt", "vision-gpu-asked.txt")
                    var i = 0
                    // All four probe files are deleted; delete results are ignored, so files that
                    // are already missing are fine.
                    do {
                        val file = File(noBackupDir, fileNames[i])
                        file.delete()
                        i++
                    } while (i < 4)

                    VisionGpu.lastAskNanos = 0L
                    Log.i("QualaZa", "vision: the graphics chip is being asked again from scratch")
                    VisionGpu.startProbe(context, "reset")
                }
                val vision = Vision

                // Under the Vision lock, the delegate falls back to CPU, the GPU check is marked
                // undone and open tasks are closed.
                synchronized(vision) {
                    Vision.delegate = Delegate.CPU
                    Vision.gpuChecked = false
                    Vision.lastGpuCheckNanos = 0L
                    vision.closeTasks()
                }

                statusView.setText(Translations.translate("Спрашиваю…"))
                // Two follow-ups are queued on the host, one at 3 s and one at 12 s after the
                // reset.
                host.postDelayed(DeferredCall(host, 0), 3000L)
                host.postDelayed(DeferredCall(host, 1), 12000L)
            }
        }
    }
}
