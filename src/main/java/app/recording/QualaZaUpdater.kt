/*
 * Downloads an update APK into the app cache, checks it against the manifest checksum and the
 * signing certificate, and reports each stage to a server as a JSON event. downloadUpdate drives
 * the flow. It first reuses a cached APK whose SHA-256 matches. Otherwise it resumes or restarts a
 * .part file with an HTTP Range request, streams it while reporting progress, checks size and
 * checksum, renames it into place and compares signer hashes from readSignatures. Exception types
 * decide the outcome: an error message, a retry with the next attempt count, a retry that avoids
 * the current slot, or a restart after the partial file is dropped. The volatile cancelled flag
 * and the retryAfter timestamp are shared by all calls and are checked during waits and between
 * reads.
 */
package app.recording

import app.ui.UpdateInfo
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import app.camera.AppHelper
import app.capture.AppInfo
import app.client.TaskRunnable
import app.gallery.ActionHandler
import app.io.FileIO
import app.main.FrameListener
import app.net.AppUtils
import app.render.ApiRequest
import app.settings.AppSettings
import app.ui.TwoArgTask
import app.ui2.ActionRunner
import app.ui2.Strings
import app.ui2.ViewHelper
import com.qualaza.app.MainActivity
import org.json.JSONObject
import vision.DownloadUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds its state in a single object, so every download in the process shares cancelled and
 * retryAfter.
 */
object QualaZaUpdater {

    @JvmField
    val running = AtomicBoolean(false)

    /**
     * Read by sleepUnlessCancelled and by the read loop; once it is true, both throw
     * SetupException, which downloadUpdate reports as stopped.
     */
    @JvmField @Volatile var cancelled = false
    @Volatile private var activeJob: FrameListener? = null
    /**
     * Wall-clock millis before which no new request is sent; it is set from a busy response and
     * checked at the start of each downloadUpdate call.
     */
    @Volatile private var retryAfter: Long = 0

    /**
     * A read that stalls longer than this raises SocketTimeoutException, which downloadUpdate
     * treats as a cut slot once the connection has been made.
     */
    private const val READ_TIMEOUT: Int = 30_000
    private const val CONNECT_TIMEOUT: Int = 10_000
    /**
     * Sent as the installed field of every event; it is a fixed string, not read from the package
     * manager.
     */
    private const val REGISTER_VERSION: String = "2.0.42 (249)"

    /**
     * Confirms that a 206 response resumes at the byte where the part file ends, by parsing the
     * number between the first space and the first dash of Content-Range. For "bytes
     * 1000-1999/5000" and expectedStart 1000 it returns true; a missing header, an unparsable
     * start or a dash before the space all yield false.
     */
    fun isRangeMatch(connection: HttpURLConnection, expectedStart: Long): Boolean {
        val range = connection.getHeaderField("Content-Range")
        if (range != null) {
            val slash = range.indexOf(' ')
            val dash = range.indexOf('-')
            if (slash >= 0 && dash >= 0 && dash >= slash) {
                val start = range.substring(slash + 1, dash).trim()
                val value = start.toLongOrNull()
                if (value != null && value == expectedStart) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Lives under the cache directory, so the system may clear both the finished APK and the
     * partial file.
     */
    fun getUpdatesDir(activity: Context): File {
        val dir = File(activity.cacheDir, "updates")
        dir.mkdirs()
        return dir
    }

    @JvmStatic
    fun canInstallPackages(activity: Context): Boolean {
        // Before API 26 there is no per-app install permission, so it is treated as granted.
        return Build.VERSION.SDK_INT < 26 || activity.packageManager.canRequestPackageInstalls()
    }

    /**
     * Returns the finished APK only when the manifest gives a checksum, the file is at least 1 KiB
     * and its SHA-256 equals that checksum; a read error counts as no cache.
     */
    fun findCachedApk(activity: MainActivity, apk: UpdateInfo): File? {
        val expected = apk.checksum
        if (expected.length == 0) {
            return null
        }
        val file = File(getUpdatesDir(activity), "qualaza-update.apk")
        if (!file.exists() || file.length() < 1024L) {
            return null
        }
        try {
            if (fileSha256(file) == expected) {
                return file
            }
        } catch (ignored: Exception) {
            return null
        }
        return null
    }

    /**
     * Builds one JSON event and sends it on a new thread through TaskRunnable, so callers never
     * wait for the network. An explicit target wins over the apk's "versionName (versionCode)",
     * and empty detail or certificate strings are left out rather than sent as empty fields.
     */
    fun reportEvent(
        activity: Context,
        apk: UpdateInfo?,
        stage: String,
        outcome: String,
        detail: String = "",
        installedCert: String = "",
        incomingCert: String = "",
        target: String = "",
        callback: (() -> Any?)? = null
    ) {
        val body = JSONObject()
        body.put("installed", REGISTER_VERSION)
        if (target.length > 0) {
            body.put("target", target)
        } else if (apk != null) {
            body.put("target", apk.version + " (" + apk.code + ")")
        }
        body.put("device", Build.MANUFACTURER + " " + Build.MODEL)
        body.put("android", Build.VERSION.RELEASE)
        body.put("stage", stage)
        body.put("outcome", outcome)
        if (detail.length > 0) {
            body.put("detail", detail)
        }
        if (installedCert.length > 0) {
            body.put("installedCert", installedCert)
        }
        if (incomingCert.length > 0) {
            body.put("incomingCert", incomingCert)
        }
        val payload = body.toString()
        Thread(TaskRunnable(activity, callback, payload, 26)).start()
    }

    /**
     * Returns 64 lowercase hex characters, two per digest byte, in the same form as fileSha256, so
     * the two can be compared directly.
     */
    fun sha256Hex(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }

    /**
     * Streams the file in 64 KiB chunks, so the whole APK never sits in memory; the result is
     * compared as-is with the manifest checksum.
     */
    @Throws(Exception::class)
    fun fileSha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(65536)
            var read: Int
            while ((input.read(buffer).also { read = it }) > 0) {
                digest.update(buffer, 0, read)
            }
            val result = digest.digest()
            return result.joinToString(separator = "") { "%02x".format(it) }
        }
    }

    /**
     * Returns the SHA-256 of the first signer certificate of the running app and of the APK at
     * file, as installedCert and incomingCert. Each side falls back to an empty string when its
     * lookup throws or finds no signer. The archive is read through signing info on API 28+ before
     * the legacy field is tried.
     */
    fun readSignatures(activity: MainActivity, file: File): ApiRequest {
        var installed = ""
        try {
            val isPie = Build.VERSION.SDK_INT >= 28
            val info = activity.packageManager.getPackageInfo(
                activity.packageName,
                if (isPie) 134217728 else 64
            )
            val signers = if (isPie) info.signingInfo?.apkContentsSigners else info.signatures
            // Only the first signer is hashed, so several signers are reduced to one certificate
            // for the comparison.
            val first = signers?.firstOrNull()
            if (first != null) {
                installed = sha256Hex(first.toByteArray())
            }
        } catch (ignored: Exception) {
        }

        val incoming = file.absolutePath
        val pm = activity.packageManager
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                val info = pm.getPackageArchiveInfo(incoming, 134217728)
                val signers = info?.signingInfo?.apkContentsSigners
                val first = signers?.firstOrNull()
                if (first != null) {
                    return ApiRequest(installed, sha256Hex(first.toByteArray()))
                }
            } catch (ignored: Exception) {
            }
        }
        // Fall back to the legacy signatures field of the archive
        return try {
            val info = pm.getPackageArchiveInfo(incoming, 64)
            val first = info?.signatures?.firstOrNull()
            ApiRequest(installed, if (first != null) sha256Hex(first.toByteArray()) else "")
        } catch (ignored: Exception) {
            ApiRequest(installed, "")
        }
    }

    /**
     * Sleeps in slices of at most 250 ms, so a cancellation is noticed within about a quarter
     * second. It uses uptime, so wall-clock changes do not move the deadline. Returns normally
     * when the time runs out and throws SetupException once cancelled is seen.
     */
    @Throws(SetupException::class)
    fun sleepUnlessCancelled(millis: Long) {
        val deadline = SystemClock.uptimeMillis() + millis
        while (!cancelled) {
            val left = deadline - SystemClock.uptimeMillis()
            if (left <= 0) return
            Thread.sleep(minOf(left, 250L))
        }
        throw SetupException()
    }

    /**
     * Uses the app's own toast helper for 3.5 s when the activity is MainActivity, and a platform
     * Toast otherwise.
     */
    @JvmStatic
    fun showToast(activity: Activity, message: String) {
        val main = activity as? MainActivity
        if (main != null) {
            ViewHelper.showToast(main, message, null, null, null, null, false, 3500L, 0)
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * reportEvent as Java callers write it: a parameter whose bit is set in mask (16 for detail,
     * 32 installedCert, 64 incomingCert, 128 target, 256 callback) takes its default.
     */
    @JvmStatic
    fun logEvent(
        updater: QualaZaUpdater, activity: Context, apk: UpdateInfo?, stage: String, outcome: String,
        detail: String?, installedCert: String?, incomingCert: String?, target: String?, callback: (() -> Any?)?,
        mask: Int
    ) {
        updater.reportEvent(
            activity, apk, stage, outcome,
            if (mask and 16 != 0) "" else detail!!,
            if (mask and 32 != 0) "" else installedCert!!,
            if (mask and 64 != 0) "" else incomingCert!!,
            if (mask and 128 != 0) "" else target!!,
            if (mask and 256 != 0) null else callback
        )
    }

    /**
     * downloadUpdate as Java callers write it: bit 16 of mask leaves avoidSlotId unset and bit 32
     * starts at attempt 0.
     */
    @JvmStatic
    fun downloadWithDefaults(
        updater: QualaZaUpdater, activity: MainActivity, apk: UpdateInfo, progress: TwoArgTask, done: ActionHandler,
        avoidSlotId: String?, mask: Int
    ) {
        updater.downloadUpdate(activity, apk, progress, done, if (mask and 16 != 0) null else avoidSlotId, 0)
    }

    /**
     * avoidSlotId is set only on the retry after a stalled transfer. attempt counts busy retries,
     * which stop once attempt + 1 reaches 3, so a busy server is tried at most three times in a
     * row.
     */
    fun downloadUpdate(
        activity: MainActivity,
        apk: UpdateInfo,
        progress: TwoArgTask,
        done: ActionHandler,
        avoidSlotId: String? = null,
        attempt: Int = 0
    ) {
        val dir = getUpdatesDir(activity)
        val target = File(dir, "qualaza-update.apk")
        val part = File(dir, "qualaza-update.part")
        val slotId = AppInfo.current()
        // If the slot picker returns the slot that just stalled, there is no other slot to try, so
        // the call ends with the generic failure.
        if (avoidSlotId != null && slotId == avoidSlotId) {
            done.invoke(null, Strings.localize("Не удалось скачать обновление."))
            return
        }
        val downloadUrl = if (apk.url.startsWith("http")) apk.url else AppInfo.joinPath(slotId, apk.url)
        var verified: File? = null
        var errorMessage: String? = null
        // These flags decide, after the try block, whether to recurse, deliver the file or report
        // errorMessage; connected and receivedHeaders record how far the request got, so a failure
        // can be charged to the slot.
        var killedSocket = false
        var retry = false
        var connected = false
        var receivedHeaders = false

        try {
            // A cached file with the right checksum skips the network but still goes through the
            // signer comparison.
            val cached = findCachedApk(activity, apk)
            if (cached != null) {
                val cachedBuilds = readSignatures(activity, cached)
                // A mismatch is acted on only when isReadable holds; otherwise the cached file is
                // delivered.
                if (cachedBuilds.isReadable() && cachedBuilds.installedCert != cachedBuilds.incomingCert) {
                    reportEvent(activity, apk, "verify", "signature-mismatch",
                        installedCert = cachedBuilds.installedCert,
                        incomingCert = cachedBuilds.incomingCert)
                    throw CaptureException(
                        Strings.localize("Установленная версия подписана другим ключом, ") +
                            Strings.localize("Android не даёт обновить её поверх. Удалите приложение и ") +
                            Strings.localize("установите заново с updates.example/download.")
                    )
                }
                reportEvent(activity, apk, "download", "cached")
                reportEvent(activity, apk, "install", "verified")
                done.invoke(cached, null)
                return
            }
            // Any earlier finished APK is removed, so a file that failed the checksum cannot stay
            // in place under the final name.
            target.delete()

            // A partial file is only resumed when it belongs to the same checksum
            val prefs = activity.getSharedPreferences("qualaza", 0)
            // When no owner is stored, getString returns null, so an existing part file is deleted
            // as well.
            if (prefs.getString("update.part.for", null) != apk.checksum) {
                part.delete()
            }
            var downloaded = if (part.exists()) part.length() else 0L
            // The owner is recorded before any bytes are written, so an interrupted download
            // leaves a part file that the next call can resume.
            activity.getSharedPreferences("qualaza", 0).edit()
                .putString("update.part.for", apk.checksum).apply()

            // Free space is compared with the value AppUtils.nonNegative derives from the expected
            // size and the bytes already held; the same value is reported and shown to the user.
            if (dir.usableSpace < AppUtils.nonNegative(apk.size, downloaded)) {
                reportEvent(activity, apk, "download", "no-space",
                    "free " + dir.usableSpace + ", needed " + AppUtils.nonNegative(apk.size, downloaded))
                throw ConfigurationException(
                    AppUtils.formatStorageNeeded(AppUtils.nonNegative(apk.size, downloaded))
                )
            }

            // Honour a pending Retry-After pause; give up when it is longer than a minute
            val wait = retryAfter - System.currentTimeMillis()
            // With retryAfter 90 s ahead, this fails at once without a retry. With 20 s ahead, the
            // call sleeps for 20 s. A past timestamp gives a wait of zero or less and no pause.
            if (wait > 60000L) {
                throw CameraException(Strings.localize("Сервер занят. Попробуйте позже."), false)
            }
            if (wait in 1..60000) {
                sleepUnlessCancelled(wait)
            }

            val connection = URL(downloadUrl).openConnection() as HttpURLConnection
            connection.setConnectTimeout(CONNECT_TIMEOUT)
            connection.setReadTimeout(READ_TIMEOUT)
            // Resumes from the current part length: 500000 bytes on disk sends "bytes=500000-". A
            // fresh download sends no Range.
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=$downloaded-")
            }
            connection.connect()
            connected = true
            val status = connection.responseCode
            receivedHeaders = true
            // The slot is marked reached only after a status code arrives; failures before that go
            // through recordFailure instead.
            AppInfo.recordSuccess(slotId)

            val busy = AppSettings.parseRetryAfter(
                connection.getHeaderField("Retry-After"), status, System.currentTimeMillis()
            )
            // busy.delayMs is stored in retryAfter before the throw, so the retried call waits it
            // out at its top; a retry happens only when canRetry allows it and the attempt cap is
            // not reached.
            if (busy != null) {
                connection.disconnect()
                retryAfter = System.currentTimeMillis() + busy.delayMs
                reportEvent(activity, apk, "download", "busy",
                    "HTTP 503, pause " + busy.delayMs + " ms, part " + downloaded + " bytes")
                throw CameraException(
                    Strings.localize("Сервер занят. Попробуйте позже."),
                    busy.canRetry() && attempt + 1 < 3
                )
            }

            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                // When the server refuses a resume, the part file is dropped and the download
                // restarts from zero through retryDownload rather than failing.
                if (downloaded > 0) {
                    connection.disconnect()
                    part.delete()
                    reportEvent(activity, apk, "download", "range-refused", "HTTP " + status)
                    throw RetryException()
                }
                connection.disconnect()
                reportEvent(activity, apk, "download", "http-error", "HTTP " + status)
                throw CaptureException(Strings.localize("Не удалось скачать обновление."))
            }

            // A full response means the server ignored the range: start over
            if (status == HttpURLConnection.HTTP_OK && downloaded > 0) {
                part.delete()
                downloaded = 0L
            }
            // A 206 that starts at a different offset would corrupt the appended file, so the part
            // is discarded and the download restarted.
            if (status == HttpURLConnection.HTTP_PARTIAL && downloaded > 0 && !isRangeMatch(connection, downloaded)) {
                connection.disconnect()
                part.delete()
                reportEvent(activity, apk, "download", "range-mismatch")
                throw RetryException()
            }

            // Without a manifest size, total is the response length plus the bytes already on
            // disk, because a 206 body covers only the remainder.
            val total = if (apk.size <= 0L) {
                AppHelper.nonNegative(connection.contentLength.toLong()) + downloaded
            } else {
                apk.size
            }
            progress.invoke(downloaded, total)

            connection.inputStream.use { input ->
                val out = FileOutputStream(part, downloaded > 0L)
                out.use { stream ->
                    val buffer = ByteArray(65536)
                    var read: Int
                    var last = 0L
                    while (true) {
                        // Cancellation is checked before each read; a read that is blocked still
                        // waits up to READ_TIMEOUT.
                        if (cancelled) throw SetupException()
                        read = input.read(buffer)
                        if (read <= 0) break
                        stream.write(buffer, 0, read)
                        downloaded += read
                        val now = SystemClock.uptimeMillis()
                        // Progress is reported at most once per 100 ms of uptime; the first chunk
                        // always reports because last starts at 0.
                        if (now - last >= 100L) {
                            progress.invoke(downloaded, total)
                            last = now
                        }
                    }
                }
            }
            connection.disconnect()

            // A body under 1 KiB is treated as empty. When AppUtils.isBeyondLimit holds for free
            // space and expected size, the cause is reported as lack of space; otherwise it is
            // reported as an empty file.
            if (part.length() < 1024L) {
                part.delete()
                if (AppUtils.isBeyondLimit(dir.usableSpace, apk.size)) {
                    val needed = AppUtils.nonNegative(apk.size, 0L)
                    reportEvent(activity, apk, "download", "no-space",
                        "empty file, free " + dir.usableSpace +
                        ", needed " + needed)
                    throw ConfigurationException(
                        AppUtils.formatStorageNeeded(needed)
                    )
                }
                reportEvent(activity, apk, "download", "empty-file")
                throw CaptureException(Strings.localize("Файл обновления пустой."))
            }

            // A file without a manifest checksum cannot be verified, so it is rejected even when
            // fully downloaded.
            if (apk.checksum.isEmpty()) {
                reportEvent(activity, apk, "verify", "no-checksum")
                throw CaptureException(Strings.localize("В манифесте нет контрольной суммы."))
            }
            if (fileSha256(part) != apk.checksum) {
                part.delete()
                reportEvent(activity, apk, "verify", "checksum-mismatch")
                throw CaptureException(
                    Strings.localize("Контрольная сумма не совпала: файл повреждён или подменён.")
                )
            }
            // renameTo can fail, for example across file systems; copying and then deleting
            // reaches the same end state.
            if (!part.renameTo(target)) {
                FileIO.copyFile(part, target)
                part.delete()
            }
            progress.invoke(total, total)

            val builds = readSignatures(activity, target)
            // An unreadable signature is reported but does not stop the file from being delivered.
            if (builds.isReadable()) {
                if (builds.installedCert != builds.incomingCert) {
                    reportEvent(activity, apk, "verify", "signature-mismatch",
                        installedCert = builds.installedCert,
                        incomingCert = builds.incomingCert)
                    throw CaptureException(
                        Strings.localize("Установленная версия подписана другим ключом, ") +
                            Strings.localize("Android не даёт обновить её поверх. Удалите приложение и ") +
                            Strings.localize("установите заново с updates.example/download.")
                    )
                }
            } else {
                reportEvent(activity, apk, "verify", "signature-unreadable",
                    installedCert = builds.installedCert, incomingCert = builds.incomingCert)
            }
            reportEvent(activity, apk, "install", "verified")
            verified = target
        } catch (e: CaptureException) {
            Log.w("QualaZaUpdate", "rejected: " + e.message)
            target.delete()
            part.delete()
            errorMessage = e.message
        } catch (e: ConfigurationException) {
            errorMessage = e.message
        } catch (e: CameraException) {
            if (e.isRetryable()) {
                retry = true
            } else {
                errorMessage = e.message
            }
        } catch (e: SetupException) {
            reportEvent(activity, apk, "download", "stopped")
            // A user stop is passed on as an empty string rather than null.
            errorMessage = ""
        } catch (e: RetryException) {
            // The restart goes through retryDownload, which turns any exception from the nested
            // call into the generic failure message.
            retryDownload(activity, apk, progress, done, avoidSlotId)
            return
        } catch (e: Exception) {
            Log.w("QualaZaUpdate", "download failed: $e")
            // A write that failed for lack of disk space drops the part file and shows the storage
            // message.
            if (DownloadUtils.isOutOfSpace(e)) {
                part.delete()
                reportEvent(activity, apk, "download", "no-space", e.toString())
                errorMessage = AppUtils.formatStorageNeeded(AppUtils.nonNegative(apk.size, 0L))
            } else if (avoidSlotId == null && e is SocketTimeoutException && connected) {
                // The connection stalled mid-transfer: retry once while avoiding this slot
                AppInfo.recordFailure(slotId)
                reportEvent(activity, apk, "download", "cut", slotId)
                killedSocket = true
            } else {
                // Only failures before any status code count against the slot; errors after the
                // headers leave the slot's record alone.
                if (!receivedHeaders) {
                    AppInfo.recordFailure(slotId)
                }
                reportEvent(activity, apk, "download", "error", e.toString())
                errorMessage = Strings.localize("Не удалось скачать обновление.")
            }
        }

        // The stalled slot is passed as avoidSlotId, so the nested call aborts if that slot is
        // chosen again and cannot take the cut path a second time.
        if (killedSocket) {
            downloadUpdate(activity, apk, progress, done, slotId)
        } else if (retry) {
            downloadUpdate(activity, apk, progress, done, avoidSlotId, attempt + 1)
        } else if (verified != null) {
            done.invoke(verified, null)
        } else {
            done.invoke(null, errorMessage)
        }
    }

    /**
     * Restarts downloadUpdate after a part file was dropped; attempt starts again at 0, and any
     * exception becomes the generic failure.
     */
    fun retryDownload(
        activity: MainActivity,
        apk: UpdateInfo,
        progress: TwoArgTask,
        done: ActionHandler,
        avoidSlotId: String?
    ) {
        try {
            downloadUpdate(activity, apk, progress, done, avoidSlotId)
        } catch (e: Exception) {
            Log.w("QualaZaUpdate", "retry failed: $e")
            done.invoke(null, Strings.localize("Не удалось скачать обновление."))
        }
    }

    /**
     * Sends the installer's outcome with apk set to null, so the given target string is the only
     * version field besides installed.
     */
    fun reportInstallResult(activity: Context, target: String, outcome: String, detail: String, callback: ActionRunner?) {
        reportEvent(activity, null, "install", outcome, detail = detail, target = target, callback = callback)
    }
}
