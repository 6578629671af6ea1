package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.qualaza.app.MainActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Downloads an update APK, verifies its checksum and signing key, and
 * reports each stage of the attempt.
 */
object UpdateInstaller {
    @JvmField
    val busy = AtomicBoolean(false)
    @JvmField
    @Volatile
    var listener: MainActivityActions? = null
    /**
     * Volatile so the download thread sees a stop set from another thread.
     */
    @JvmField
    @Volatile
    var cancelled = false

    /**
     * Reads the server's dist/version.json and returns the release it names when its versionCode
     * is above this build's 249; null when there is none or the manifest cannot be read. Waits on
     * the network, so it runs off the main thread.
     */
    fun checkForUpdate(): UpdateInfo? {
        val base = EndpointSelector.choose()
        try {
            val conn = URL("$base/qualaza/dist/version.json").openConnection() as HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect()
                Log.w("QualaZaUpdate", "version manifest HTTP $code")
                return null
            }
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            conn.disconnect()
            val j = JSONObject(body.trim().removePrefix("\uFEFF"))
            if (j.optInt("versionCode", 0) <= 249) return null
            // English notes are used when the UI is in English and the manifest has them.
            val notes = if (Translations.isEnglish && j.optString("notesEn", "").isNotBlank()) {
                j.optString("notesEn", "")
            } else {
                j.optString("notes", "")
            }
            return UpdateInfo(
                j.optInt("versionCode", 0), j.optString("versionName", ""), j.optString("url", ""), notes,
                j.optString("sha256", "").trim().lowercase(Locale.ROOT), j.optLong("sizeBytes", 0L),
            )
        } catch (e: Exception) {
            Log.w("QualaZaUpdate", "update check failed: $e")
            return null
        }
    }

    /** Reports an install outcome for [version]. */
    fun reportInstall(
        context: Context,
        version: String,
        outcome: String,
        detail: String,
        relinkAfterSuccess: (() -> Unit)?,
    ) {
        postReport(
            context = context, info = null, stage = "install", outcome = outcome,
            detail = detail, target = version, relinkAfterSuccess = relinkAfterSuccess,
        )
    }

    /**
     * Downloads the APK with a progress callback, resuming a partial download
     * (HTTP Range) and reusing a previously downloaded identical APK.
     *
     * @param activity host activity, used for the cache directory, preferences and signature checks
     * @param progress receives (downloadedBytes, totalBytes) during download
     * @param onResult receives either (a downloaded File, null) or (null, errorMessageOrNull)
     */
    fun downloadUpdate(
        activity: MainActivity,
        info: UpdateInfo,
        progress: (Long, Long) -> Unit,
        onResult: (File?, String?) -> Unit,
    ) {
        val apkFile = File(activity.cacheDir, "qualaza-update.apk")
        val partFile = File(activity.cacheDir, "qualaza-update.part")
        val chosen = EndpointSelector.choose()
        val downloadUrl = EndpointSelector.resolveAgainst(info.downloadUrl(), chosen)
        var endpointReported = false
        var activeConn: HttpURLConnection? = null

        try {
            // Identical already-downloaded APK: skip the download entirely.
            findCachedApk(activity, info)?.let { cached ->
                val installedSigs = getSignatureHashes(activity, cached)
                if (installedSigs.k() && installedSigs.O != installedSigs.P) {
                    postReport(activity, info, "verify", "signature-mismatch", installedCert = installedSigs.O, incomingCert = installedSigs.P)
                    throw ValidationException(
                        Translations.translate("Установленная версия подписана другим ключом, ") +
                        Translations.translate("Android не даёт обновить её поверх. Удалите приложение и ") +
                        Translations.translate("установите заново с updates.example/download.")
                    )
                }
                postReport(activity, info, "download", "cached")
                postReport(activity, info, "install", "verified")
                onResult(cached, null)
                return
            }

            // A partial file is only resumable if it belongs to the SAME
            // release (same checksum); otherwise drop it.
            apkFile.delete()
            val prefs = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE)
            if (prefs.getString("update.part.for", null) != info.checksum) {
                partFile.delete()
            }
            var downloadedBytes = if (partFile.exists()) partFile.length() else 0L
            // The checksum is recorded before the transfer so that an interrupted download can be
            // resumed by the next call for the same release.
            prefs.edit().putString("update.part.for", info.checksum).apply()

            val conn = URL(downloadUrl).openConnection() as HttpURLConnection
            activeConn = conn
            conn.connectTimeout = 10000
            conn.readTimeout = 30000
            if (downloadedBytes > 0) {
                // The range is open-ended, so 5000 bytes on disk requests "bytes=5000-".
                conn.setRequestProperty("Range", "bytes=$downloadedBytes-")
            }
            val code = conn.responseCode
            endpointReported = true
            EndpointSelector.markFailed(chosen)

            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                if (downloadedBytes > 0) {
                    // Stale/incompatible partial: start over without resuming.
                    conn.disconnect()
                    partFile.delete()
                    postReport(activity, info, "download", "range-refused", "HTTP $code")
                    // The part file is already deleted, so the retry starts from zero bytes, and
                    // the range-refused and range-mismatch paths cannot fire again.
                    throw AppException()
                }
                conn.disconnect()
                postReport(activity, info, "download", "http-error", "HTTP $code")
                throw ValidationException(Translations.translate("Не удалось скачать обновление."))
            }
            // A 200 carries the whole body, so appending it to the partial bytes would corrupt the
            // file; resetting the count also makes the stream below truncate instead of append.
            if (code == HttpURLConnection.HTTP_OK && downloadedBytes > 0) {
                // Server ignored the Range header: restart cleanly.
                partFile.delete()
                downloadedBytes = 0L
            }
            // A 206 is only appended if its Content-Range starts exactly at the bytes already on
            // disk; otherwise the part file is discarded and the download restarts.
            if (code == HttpURLConnection.HTTP_PARTIAL && downloadedBytes > 0 && !rangeMatches(conn, downloadedBytes)) {
                conn.disconnect()
                partFile.delete()
                postReport(activity, info, "download", "range-mismatch")
                throw AppException()
            }

            // On 206 getContentLength() is the REMAINING byte count; the
            // manifest size is the full APK size, which is what we want.
            var totalBytes = if (info.size > 0) info.size else (conn.contentLengthLong.coerceAtLeast(0L) + downloadedBytes)
            progress(downloadedBytes, totalBytes)

            conn.inputStream.use { input ->
                val append = downloadedBytes > 0
                FileOutputStream(partFile, append).use { output ->
                    val buffer = ByteArray(65536)
                    var n: Int
                    var lastProgressTime = 0L
                    while (true) {
                        // The flag is checked only between reads, so a stalled read can delay the
                        // stop by up to the 30 s read timeout.
                        if (cancelled) throw AppException2()
                        n = input.read(buffer)
                        if (n <= 0) break
                        output.write(buffer, 0, n)
                        downloadedBytes += n
                        val now = SystemClock.uptimeMillis()
                        // Progress is reported at most every 100 ms; lastProgressTime starts at 0,
                        // so the first chunk always reports.
                        if (now - lastProgressTime >= 100) {
                            progress(downloadedBytes, totalBytes)
                            lastProgressTime = now
                        }
                    }
                }
            }
            conn.disconnect()

            // Files under 1024 bytes are treated as empty, the same threshold findCachedApk uses.
            if (partFile.length() < 1024) {
                partFile.delete()
                postReport(activity, info, "download", "empty-file")
                throw ValidationException(Translations.translate("Файл обновления пустой."))
            }
            if (info.checksum.isEmpty()) {
                // A manifest without checksum is refused.
                postReport(activity, info, "verify", "no-checksum")
                throw ValidationException(Translations.translate("В манифесте нет контрольной суммы."))
            }
            // The whole part file is hashed, so a resumed download is verified as one file;
            // fileSha256 yields lower-case hex, so the manifest checksum must match exactly.
            val sha256 = fileSha256(partFile)
            if (sha256 != info.checksum) {
                partFile.delete()
                postReport(activity, info, "verify", "checksum-mismatch")
                throw ValidationException(Translations.translate("Контрольная сумма не совпала: файл повреждён или подменён."))
            }
            // copyTo does not overwrite, which works here only because apkFile was deleted before
            // the download.
            if (!partFile.renameTo(apkFile)) {
                partFile.copyTo(apkFile)
                partFile.delete()
            }
            progress(totalBytes, totalBytes)

            // Refuse to open an installer for a package signed by a different
            // key (Android would refuse the update afterwards).
            val signatures = getSignatureHashes(activity, apkFile)
            if (signatures.k() && signatures.O != signatures.P) {
                postReport(activity, info, "verify", "signature-mismatch", installedCert = signatures.O, incomingCert = signatures.P)
                throw ValidationException(
                    Translations.translate("Установленная версия подписана другим ключом, ") +
                    Translations.translate("Android не даёт обновить её поверх. Удалите приложение и ") +
                    Translations.translate("установите заново с updates.example/download.")
                )
            }
            // An unreadable certificate does not block the install; it is only reported.
            if (!signatures.k()) {
                postReport(activity, info, "verify", "signature-unreadable", installedCert = signatures.O, incomingCert = signatures.P)
            }
            postReport(activity, info, "install", "verified")
            onResult(apkFile, null)
        } catch (e: ValidationException) {
            Log.w("QualaZaUpdate", "rejected: " + e.message)
            apkFile.delete()
            partFile.delete()
            onResult(null, e.message)
        } catch (e: AppException) {
            // Partial download can't be trusted — restart once from scratch.
            retryDownload(activity, info, progress, onResult)
        } catch (e: AppException2) {
            activeConn?.disconnect()
            postReport(activity, info, "download", "stopped")
            // An empty message, not null, marks a stop requested by the user.
            onResult(null, "")
        } catch (e: Exception) {
            Log.w("QualaZaUpdate", "download failed: " + e)
            activeConn?.disconnect()
            if (!endpointReported) {
                EndpointSelector.markUsed(chosen)
            }
            postReport(activity, info, "download", "error", e.toString())
            onResult(null, Translations.translate("Не удалось скачать обновление."))
        }
    }

    /** Restarts the download from scratch (used when a Range download was
     *  refused or the partial file can't be trusted). */
    fun retryDownload(
        activity: MainActivity,
        info: UpdateInfo,
        progress: (Long, Long) -> Unit,
        onResult: (File?, String?) -> Unit,
    ) {
        // An exception escaping the retry is reported as a failed download.
        try {
            downloadUpdate(activity, info, progress, onResult)
        } catch (e: Exception) {
            Log.w("QualaZaUpdate", "retry failed: " + e)
            onResult(null, Translations.translate("Не удалось скачать обновление."))
        }
    }

    /** Whether this app may open the package installer. */
    @JvmStatic
    fun canInstall(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /** Checks that a 206 response's Content-Range starts at [start]. */
    fun rangeMatches(conn: HttpURLConnection, start: Long): Boolean {
        val header = conn.getHeaderField("Content-Range") ?: return false
        val spaceAt = header.indexOf(' ')
        val dashAt = header.indexOf('-')
        // A missing space or dash, or a dash before the space, counts as no match.
        if (spaceAt < 0 || dashAt < 0 || dashAt < spaceAt) return false
        // Example: "bytes 5000-19999/20000" yields "5000", which must equal start.
        return header.substring(spaceAt + 1, dashAt).trim().toLongOrNull() == start
    }

    /** Returns the cached APK if it exists and matches the manifest checksum. */
    fun findCachedApk(activity: MainActivity, info: UpdateInfo): File? {
        val checksum = info.checksum
        // Without a checksum a cached file cannot be verified, so it is never reused.
        if (checksum.isEmpty()) return null
        val file = File(activity.cacheDir, "qualaza-update.apk")
        if (file.exists() && file.length() >= 1024) {
            try {
                // A read or hash failure is treated as no cached file.
                if (fileSha256(file) == checksum) return file
            } catch (e: Exception) {
            }
        }
        return null
    }

    /** Sends a stage/outcome report for an update attempt on a background thread. */
    @JvmOverloads
    fun postReport(
        context: Context,
        info: UpdateInfo?,
        stage: String,
        outcome: String,
        detail: String = "",
        installedCert: String = "",
        incomingCert: String = "",
        target: String = "",
        relinkAfterSuccess: (() -> Unit)? = null,
    ) {
        val json = JSONObject()
        json.put("installed", "1.50 (152)")
        // An explicit target wins; reportInstall passes no info and uses its version string.
        if (target.isNotEmpty()) {
            json.put("target", target)
        } else if (info != null) {
            json.put("target", info.version + " (" + info.code + ")")
        }
        json.put("device", Build.MANUFACTURER + " " + Build.MODEL)
        json.put("android", Build.VERSION.RELEASE)
        json.put("stage", stage)
        json.put("outcome", outcome)
        if (detail.isNotEmpty()) {
            json.put("detail", detail)
        }
        if (installedCert.isNotEmpty()) {
            json.put("installedCert", installedCert)
        }
        if (incomingCert.isNotEmpty()) {
            json.put("incomingCert", incomingCert)
        }
        val body = json.toString()
        // Each report is sent on its own thread, so calls return at once and reports may arrive
        // out of order.
        Thread { UpdateReporter.send(context, relinkAfterSuccess, body) }.start()
    }

    /** Lower-case hex SHA-256 of [bytes]. */
    fun sha256Hex(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        // Each byte becomes exactly two hex digits, so -1 gives "ff" and 15 gives "0f", 64
        // characters in all.
        return digest.joinToString("") { "%02x".format(it) }
    }

    /** Lower-case hex SHA-256 of the contents of [file]. */
    fun fileSha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(65536)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * SHA-256 of the first signing certificate of the installed app and of
     * [apk]; an unreadable certificate yields "".
     */
    fun getSignatureHashes(activity: MainActivity, apk: File): SignatureHashes {
        val installed = try {
            val modern = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            // GET_SIGNING_CERTIFICATES exists only from API 28; older releases use GET_SIGNATURES.
            val flags = if (modern) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
            val pkg = activity.packageManager.getPackageInfo(activity.packageName, flags)
            val signers = if (modern) pkg.signingInfo?.apkContentsSigners else pkg.signatures
            // Only the first signer is compared; no signer, or any failure, yields "".
            signers?.firstOrNull()?.let { sha256Hex(it.toByteArray()) } ?: ""
        } catch (e: Exception) {
            ""
        }

        val path = apk.absolutePath
        val pm = activity.packageManager
        var incoming: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // A file that cannot be parsed yields null here and falls through to the legacy
                // lookup.
                pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNING_CERTIFICATES)
                    ?.signingInfo?.apkContentsSigners?.firstOrNull()
                    ?.let { incoming = sha256Hex(it.toByteArray()) }
            } catch (e: Exception) {
            }
        }
        // Fall back to the legacy signatures of the archive.
        if (incoming == null) {
            try {
                pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES)
                    ?.signatures?.firstOrNull()
                    ?.let { incoming = sha256Hex(it.toByteArray()) }
            } catch (e: Exception) {
            }
        }
        return SignatureHashes(installed, incoming ?: "")
    }
}

/** The installed app's and the incoming file's signer hashes; readable when both are known. */
class SignatureHashes(@JvmField val O: String, @JvmField val P: String) {
    fun k(): Boolean = O.isNotEmpty() && P.isNotEmpty()
}
