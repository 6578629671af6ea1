/*
 * Sends JSON requests to an authentication API and turns each reply into a Response. A base
 * address comes from EndpointSelector and openConnection2 builds the connection with its timeouts
 * and headers. request writes the body, reads the status, caps the reply at 64 KiB and hands text,
 * code and Retry-After to AuthService.parseResponse. postAsync runs the same kind of call as a
 * FileCopyTask on the lazily created apiExecutor.
 */
package app.ui

import app.camera.ComponentFactory
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import org.json.JSONObject

object ApiClient {
    /**
     * Neither executor exists until its value is first read; postAsync casts apiExecutor's value
     * to ExecutorService.
     */
    @JvmField val apiExecutor = lazy(ComponentFactory(4))
    @JvmField val sharedExecutor = lazy(ComponentFactory(5))

    @JvmStatic
    fun postAsync(method: String, path: String, body: JSONObject?, token: String?, callback: (Response) -> Any?) {
        (apiExecutor.value as ExecutorService).execute(FileCopyTask(method, path, body, token, callback))
    }

    @JvmStatic
    fun openConnection2(base: String, path: String, method: String, token: String?): HttpURLConnection {
        // The URL is the chosen base, then the fixed auth prefix, then the caller's path.
        val urlStr = base + "/qualaza/api/auth" + path
        val conn = URL(urlStr).openConnection() as HttpURLConnection
        conn.setConnectTimeout(8000)
        conn.setReadTimeout(20000)
        conn.setRequestMethod(method)
        // Redirects are not followed, so a 3xx status comes back to request as its own code.
        conn.setInstanceFollowRedirects(false)
        conn.setUseCaches(false)
        conn.setRequestProperty("Accept", "application/json")
        if (token != null) {
            conn.setRequestProperty("X-QualaZa-Token", token)
        }
        return conn
    }

    // Reads at most limit bytes, stopping early when the stream ends.
    @JvmStatic
    fun readUpTo(limit: Int, stream: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (out.size() < limit) {
            // Each read asks for no more than what is left, so with limit 65536 and a 100000-byte
            // body, eight 8192-byte reads fill it and the rest is never read.
            val read = stream.read(buffer, 0, minOf(8192, limit - out.size()))
            if (read < 0) break
            out.write(buffer, 0, read)
        }
        return out.toByteArray()
    }

    @JvmStatic
    fun request(method: String, path: String, body: JSONObject?, token: String?): Response {
        val falseResponse: Response = NoOpHolder.INSTANCE
        val selector = EndpointSelector
        // If no base is available, nothing is sent and the shared NoOpHolder response is returned.
        val base = selector.chooseTrusted() ?: return falseResponse
        var conn: HttpURLConnection? = null
        return try {
            conn = openConnection2(base, path, method, token)
            if (body != null) {
                // Output must be enabled before getOutputStream, and the body goes out as UTF-8
                // JSON.
                conn.setDoOutput(true)
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.getOutputStream().use { os ->
                    os.write(body.toString().toByteArray(Charsets.UTF_8))
                }
            }
            // Reading the status code is the point where the request is actually sent and
            // answered.
            val code = conn.getResponseCode()
            selector.markFailed(base)
            // Pending sign-outs get a flush scheduled after every answered request except /logout
            // itself.
            if (path != "/logout") {
                if (SignOutStore.hasSignOuts) {
                    SignOutStore.scheduleFlush(false)
                }
            }
            // Status 400 and above read the error stream, which may be null, leaving text null.
            val stream = if (code >= 400) conn.getErrorStream() else conn.getInputStream()
            var text: String? = null
            if (stream != null) {
                val bytes = stream.use { readUpTo(65536, it) }
                text = String(bytes, Charsets.UTF_8)
            }
            val retryAfter = conn.getHeaderField("Retry-After")
            AuthService.parseResponse(text, code, retryAfter)
        } catch (e: Exception) {
            // Any failure while connecting, writing or reading returns the same empty response as
            // a missing base.
            selector.markUsed(base)
            selector.forgetRefreshTarget(base)
            falseResponse
        } finally {
            try {
                // conn stays null when openConnection2 threw, and errors from disconnect are
                // swallowed.
                conn?.disconnect()
            } catch (ignored: Exception) {
            }
        }
    }
}
