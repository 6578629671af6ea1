/*
 * Runs one of five background jobs picked by mode and hands each result back on the main thread.
 * Mode 0 posts a camera report as JSON and passes whether it got a 2xx reply. Mode 1 asks the
 * camera provider which camera groups can run together, stores the answer in the report and
 * delivers it with a one-line message. Mode 2 checks and imports a recorded take and ends by
 * scheduling mode 3 on the UI thread to show its thumbnail. Other mode values save a shot to the
 * gallery.
 */
package app.capture3

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.lifecycle.k_2
import app.actions.UiActionTask
import app.capture.AppInfo
import app.gallery.CallbackAdapter
import app.gallery.SaveResult
import app.gallery.Shot
import app.gallery.ShotEffect
import app.gallery.ShotStore
import app.gallery.ShotThumbnails
import app.handler.PresetRequest
import app.main.DispatchRunnable
import app.media4.CaptureFailureNotifier
import app.media4.CaptureSuccessNotifier
import app.recording.TaskRunnable
import o6.ValueCallback2
import app.settings.AppSettings
import app.text.StringUtils
import app.ui.ActionRunnable
import app.ui2.Strings
import app.collections.ListUtils
import com.qualaza.app.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import vision.LensDispatcher
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import j0.d_2 as CameraProviderFuture

internal class CaptureTask : Runnable {
    /**
     * The meaning and type of each of these fields depend on mode, and run() casts them
     * accordingly; a wrong combination fails with ClassCastException.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val mode: Int

    // The mode selects which task run() performs with the three arguments
    constructor(first: Any?, second: Any?, third: Any?, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
    }

    // Asks the camera provider which cameras can run at the same time
    constructor(providerFuture: CameraProviderFuture<*>, report: JSONObject, callback: CallbackAdapter) {
        this.mode = 1
        this.second = providerFuture
        this.first = report
        this.third = callback
    }

    override fun run() {
        when (mode) {

            // Sends the camera report to the verified host
            0 -> {
                val b = first as JSONObject
                val r = second as PresetRequest
                val s = third as String

                val json = b.toString()
                // Stays false when there is no valid host or the request throws, so the UI
                // callback always runs with a definite result.
                var ok = false
                val host = AppInfo.verifiedHost()

                if (AppInfo.isValidHost(host)) {
                    try {
                        val c_conn = URL("$host/qualaza/api/camera-report").openConnection() as HttpURLConnection

                        try {
                            c_conn.requestMethod = "POST"
                            c_conn.connectTimeout = 8000
                            c_conn.readTimeout = 8000
                            c_conn.doOutput = true

                            c_conn.setRequestProperty("Content-Type", "application/json")
                            c_conn.outputStream.use { os ->
                                os.write(json.toByteArray(Charsets.UTF_8))
                            }

                            val code = c_conn.responseCode
                            // For example, 204 counts as success, while 301 or 500 leave ok false.
                            val success = (200 <= code) && (code < 300)

                            // This is reached whenever a response code was read, even a non-2xx one;
                            // only an exception records a failure.
                            AppInfo.recordSuccess(host)
                            ok = success
                        } finally {
                            c_conn.disconnect()
                        }
                    } catch (e: Exception) {
                        AppInfo.recordFailure(host)
                    }
                } else {
                    Log.i("QualaZa", "camera report held: no verified host")
                }

                // run() executes off the main thread, so the result callback is posted to the main
                // looper.
                Handler(Looper.getMainLooper()).post(ActionRunnable(r, s, ok))
            }

            // Lists the camera groups that can run concurrently
            1 -> {
                val bindFut = second as CameraProviderFuture<*>
                val b = first as JSONObject
                val cb = third as CallbackAdapter

                val line = try {
                    val binder = bindFut.get() as k_2
                    // Each group is a list, and it is written as one string joined with "+".
                    val groups = binder.b()
                    val arr = JSONArray()

                    for (g in groups) {
                        arr.put(ListUtils.joinToString(g as List<*>, "+", null, null, LensDispatcher(12), 30))
                    }

                    b.put("concurrent", arr)
                    b.put("concurrentCount", groups.size)

                    val pairs = ArrayList<Any>()
                    for (g in groups) {
                        // Only groups of two or more cameras count as pairs; a one-camera group is
                        // left out.
                        if ((g as List<*>).size >= 2) {
                            pairs.add(g)
                        }
                    }

                    b.put("concurrentPairs", pairs.size)

                    // The message names only the first pair found, while the report keeps every
                    // group.
                    if (pairs.isEmpty()) {
                        Strings.localize("Это устройство не умеет снимать двумя камерами сразу")
                    } else {
                        Strings.localize("Поддерживается: ") + ListUtils.joinToString(ListUtils.first(pairs) as List<*>, " + ", null, null, LensDispatcher(11), 30)
                    }
                } catch (e: Exception) {
                    // On failure the report carries the error text instead of the group fields,
                    // and the callback still receives it.
                    b.put("concurrentError", e.message ?: e.toString())
                    Strings.localize("Не удалось спросить систему: ") + (e.message ?: "")
                }

                cb.invoke(b, line)
            }

            // Imports a recorded take and reports the outcome on the UI thread
            2 -> {
                val f = first as File
                val act = second as MainActivity
                val effect = third as ShotEffect

                try {
                    // 1 shl 10 is 1024, so a missing file or one under 1 KiB is dropped, and the
                    // free space in filesDir is logged with it.
                    if (!f.exists() || f.length() < 1 shl 10) {
                        val free = act.filesDir.usableSpace

                        act.renderer.contributionSet.addReason(f.name, "size=${f.length()} free=$free")
                        f.delete()
                        act.runOnUiThread(TaskRunnable(act, free, 2))
                    } else {
                        val durText = AppSettings.readTextOrNull(f)
                        // The text is normalized and parsed as a double; unparsable text gives
                        // null.
                        val durMs = durText?.let { StringUtils.normalize(it).toString().toDoubleOrNull() }

                        // The negated comparison also rejects NaN, since NaN > 0.0 is false.
                        if (durText == null || durMs == null || !(durMs > 0.0)) {
                            val name = f.name
                            Log.w("QualaZa", "take file does not open: $name, ${f.length()} bytes, duration=$durText")

                            act.renderer.contributionSet.addReason(name, "duration=$durText")
                            f.delete()
                            act.runOnUiThread(UiActionTask(29, act))
                        } else {
                            // The fraction is truncated, so 1234.9 becomes 1234 ms.
                            val durationMs = durMs.toLong()
                            val shot = ShotStore.importFile(act, f, effect, durationMs)

                            val shotty = shot.shot
                            if (shotty != null) {
                                val thumb = ShotThumbnails.load(act, shotty, 160)
                                // The thumbnail is loaded here, off the UI thread, and mode 3 only
                                // applies it.
                                act.runOnUiThread(CaptureTask(thumb, act, shotty, 3))
                                // With the "autosave_device" preference on, the new shot is
                                // also copied to the device gallery (still off the UI thread).
                                if (act.getSharedPreferences("qualaza", 0).getBoolean("autosave_device", false)) {
                                    ShotStore.saveToGallery(act, shotty)
                                }
                            } else {
                                // With no shot produced, the source file is deleted before the
                                // outcome is reported.
                                f.delete()
                                act.runOnUiThread(CaptureSuccessNotifier(act, shot, 0))
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.w("QualaZa", "video not saved: $e")
                    // Any exception from the checks or the import deletes the take file, so no
                    // partial file stays behind.
                    f.delete()
                    act.runOnUiThread(CaptureFailureNotifier(act, e, 0))
                }
            }

            // Shows the thumbnail and remembers the new shot
            3 -> {
                val b = first as Bitmap?
                val act = second as MainActivity
                val shot = third as Shot

                if (b != null) {
                    // The bitmap goes into the last-capture thumbnail view; a null bitmap skips
                    // it but the last capture URI is still set.
                    app.imaging.AppSettings.applyBitmap(act.lastFrameThumb, b)
                }

                act.lastCaptureUri = ShotStore.shotUri(act, shot)
                act.captureMimeType = shot.mimeType()
            }

            // Saves the shot to the gallery
            else -> {
                val act = first as MainActivity
                val shot = second as Shot
                val callback = third as ValueCallback2

                // Any exception during the save becomes SaveResult.FAILED, so the callback always
                // gets a result.
                val res = try {
                    ShotStore.saveToGallery(act, shot)
                } catch (e: Exception) {
                    Log.w("QualaZa", "save to gallery: $e")
                    SaveResult.FAILED
                }

                // The result goes to the callback on the UI thread, tagged 21.
                act.runOnUiThread(DispatchRunnable(callback, 21, res))
            }
        }
    }
}
