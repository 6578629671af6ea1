/*
 * Implements RangeOpener by opening a fresh HttpURLConnection to the media endpoint under baseUrl
 * on each open call, then wraps the result in a ResponseStream with a ConnectionCloser for that
 * connection. busy is called with false before the request and with true once connect returns.
 * statusSink receives the status code before the response is built.
 */
package app.media2

import androidx.camera.lifecycle.b_2
import app.author.PresetRepository
import app.capture.AppInfo
import app.ui3.SessionTokens
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import vision.RangeOpener
import vision.ResponseStream

/**
 * Opens the media stream, resuming at the given byte offset with a Range
 * request. The body is only handed out for a 200 or 206 response whose
 * length stays within the size limit.
 */
internal class MediaFetcher(
    private val busy: b_2,
    private val baseUrl: String,
    private val mediaId: String,
    private val statusSink: b_2,
    private val sizeLimit: Long
) : RangeOpener {

    @Throws(IOException::class)
    override fun open(offset: Long): ResponseStream {
        busy.invoke(false)
        val url = URL("${baseUrl}/qualaza/api/media/$mediaId")
        val conn = (url.openConnection() as HttpURLConnection).apply {
            // Connecting may take up to 15 s, while each read may stall up to 120 s before
            // failing.
            connectTimeout = 15_000
            readTimeout = 120_000
            instanceFollowRedirects = true
        }
        // The token header is sent only when a token exists and the server passes AppInfo.isTrusted;
        // in that case redirects are not followed, so a 3xx comes back as the status.
        PresetRepository.apiToken?.let {
            if (AppInfo.isTrusted(baseUrl)) {
                conn.setRequestProperty("X-QualaZa-Token", SessionTokens.resolveToken(it))
                conn.instanceFollowRedirects = false
            }
        }
        conn.setRequestProperty("User-Agent", "QualaZa/2.0.42")
        conn.setRequestProperty("Accept", "*/*")
        conn.setRequestProperty("Accept-Encoding", "identity")
        // A positive offset asks for an open-ended range, for example bytes=500- for offset 500;
        // offset 0 requests the whole body.
        if (offset > 0) conn.setRequestProperty("Range", "bytes=$offset-")
        conn.connect()
        busy.invoke(true)
        val code = conn.responseCode
        statusSink.invoke(code)
        // A missing or non-numeric Content-Length becomes -1.
        val length = conn.getHeaderField("Content-Length")
            ?.trim()?.toLongOrNull() ?: -1L
        return ResponseStream(
            code,
            conn.getHeaderField("Content-Range"),
            length,
            if (code == 200 || code == 206)
                if (length <= sizeLimit) conn.inputStream else null else null,
            ConnectionCloser(conn, 0)
        )
    }
}
