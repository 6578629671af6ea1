/*
 * Sends authenticated requests to the QualaZa API and runs retried download and lookup work
 * through Retry.attempt. sendRequest returns the status plus the have, part and error
 * fields of a JSON reply, and turns network errors into TimeoutFetchException or FetchFailedException.
 * resolveRedirect converts those two exceptions into a captured or null outcome. loadTrustedRoot
 * insists on a non-null result.
 */
package app.media2

import androidx.camera.lifecycle.c_2
import androidx.camera.lifecycle.h_2
import app.author.PresetRepository
import app.capture.AppInfo
import app.capture.FetchFailedException
import app.capture.TimeoutFetchException
import app.net.Retry
import continuations.DispatchLambda
import app.rotation.ValueFactory
import app.ui3.SessionTokens
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import vision.DownloadOutcome

/**
 * HTTP client for QualaZa API calls.
 */
object ApiClient {

    /**
     * Sends an HTTP request to the QualaZa API.
     */
    @JvmStatic
    fun sendRequest(
        server: String,
        method: String,
        endpoint: String,
        bodyBytes: ByteArray?,
        bodyLength: Int
    ): ApiResult {
        // Without a token, no request is made and a 401 result comes back.
        val token = PresetRepository.apiToken ?: return ApiResult(401, false, 0, null)
        var httpCode = 0
        var connected = false
        var reachedServer = false
        try {
            val url = URL("$server/qualaza/api$endpoint")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 8_000
                readTimeout = 30_000
                instanceFollowRedirects = false
                requestMethod = method
                setRequestProperty("X-QualaZa-Token", SessionTokens.resolveToken(token))
                setRequestProperty("User-Agent", "QualaZa/2.0.42")
                setRequestProperty("Accept-Encoding", "identity")
                if (bodyBytes != null) {
                    doOutput = true
                    // Fixed-length streaming sends exactly bodyLength bytes, which is what the
                    // write below supplies.
                    setFixedLengthStreamingMode(bodyLength)
                    setRequestProperty("Content-Type", "application/octet-stream")
                }
                connect()
            }
            // connected and reachedServer record how far the call got; the catch block uses them
            // to choose which exception to throw.
            connected = true
            try {
                if (bodyBytes != null)
                    conn.outputStream.use { output -> output.write(bodyBytes, 0, bodyLength) }

                httpCode = conn.responseCode
                reachedServer = true

                // The server counts as reachable once a status arrives, even if reading the body
                // later fails.
                AppInfo.recordSuccess(server)
                val stream = if (httpCode in 200..299) conn.inputStream else conn.errorStream
                val raw = stream?.use { s ->
                    val bytes = s.readBytes()
                    // At most the first 65536 bytes are decoded; a cut body that is no longer
                    // valid JSON falls back to the empty object below.
                    String(bytes, 0, bytes.size.coerceAtMost(65536))
                } ?: ""

                val json = try {
                    JSONObject(raw)
                } catch (_: Exception) {
                    // An empty or unparsable body yields an empty object, so the result has have
                    // false, part 0 and a null error.
                    JSONObject()
                }

                return ApiResult(
                    httpCode,
                    json.optBoolean("have", false),
                    json.optLong("part", 0),
                    json.optString("error", "").ifEmpty { null }
                )
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            // A timeout after connecting throws TimeoutFetchException, and a refused connection throws
            // FetchFailedException with connected false. A non-timeout failure while reading the body
            // after the status marks the server failed and rethrows the original exception.
            if (e is SocketTimeoutException && connected)
                throw TimeoutFetchException(server, e)
            if (!reachedServer)
                throw FetchFailedException(server, connected, e)
            AppInfo.recordFailure(server)
            throw e
        }
    }

    @JvmStatic
    fun resolveRedirect(
        ref: MediaInfo,
        file: File?,
        name: String,
        callback: ProgressCallback?
    ): DownloadOutcome? {
        val servers = ValueFactory(27)
        val attemptHook = h_2(24)
        val resultHook = h_2(25)
        val retryHook = h_2(26)
        val download = DispatchLambda(ref, file, name, callback, 1)
        val redirected = Ref.ObjectRef<DownloadOutcome?>()
        // redirected is handed to the retried work along with download and resultHook, and is read
        // back only when a timeout's cause message mentions redirect.
        return try {
            Retry.attempt(
                true,
                servers,
                attemptHook,
                retryHook,
                false,
                c_2(download, resultHook, redirected, 2)
            ) as DownloadOutcome?
        } catch (e: TimeoutFetchException) {
            // A timeout caused by a redirect still yields the outcome captured so far
            e.cause?.message?.takeIf { t -> t.contains("redirect") }
                ?.let { redirected.element }
        } catch (e: FetchFailedException) {
            // A FetchFailedException yields null, while any other exception type propagates to the
            // caller.
            null
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun loadTrustedRoot(block: (String) -> Any?): Any {
        val root = Retry.attempt(true, ValueFactory(26), h_2(22), h_2(23), false, block)
        // A null result from Retry.attempt becomes an IOException, so callers always get a non-null
        // root or an exception.
        return root ?: throw java.io.IOException("no trusted root")
    }
}
