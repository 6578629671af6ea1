/*
 * Checks a peer's health endpoint and reports what it finds through the shared results queue. A
 * recognised health body produces a NamedSource; anything else produces a PlainSource and the task
 * ends. When runProbe is set, the task waits on the peer's SizeProbe latch. It then reads up to 64
 * KiB from the probe endpoint, refreshing the probe's timestamp as bytes arrive, and posts a
 * StatusSource with the outcome.
 */
package app.capture

import app.config.ProbeConfig
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

class HealthProbeTask(
    val baseUrl: String,
    config: ProbeConfig,
    val urlFilter: (String) -> Boolean,
    val throttled: AtomicBoolean,
    val results: LinkedBlockingQueue<Any>,
    val pendingProbes: LinkedHashMap<String, SizeProbe>,
    val runProbe: Boolean
) : Runnable {
    override fun run() {
        // A 5xx or 429 from /health raises the throttle flag, but only for peers the filter accepts.
        val publishProbe: AtomicBoolean? = if (urlFilter(baseUrl)) throttled else null
        // The body is null for any non-200 status, for a foreign service name, or for any
        // exception, including timeouts and malformed JSON.
        val body = try {
            val connection = URL("$baseUrl/qualaza/api/health").openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 2500
                connection.readTimeout = 2500
                connection.requestMethod = "GET"
                connection.instanceFollowRedirects = false
                val status = connection.responseCode
                // The throttle check comes before the status switch, so a 503 still raises the
                // flag even though it yields no body.
                if (status >= 500 || status == 429) {
                    publishProbe?.set(true)
                }
                when (status) {
                    HttpURLConnection.HTTP_OK -> {
                        val text = ProbeHttp.readBody(connection)
                        // Accept only a body that identifies itself as the expected service.
                        val json = JSONObject(text.trim().removePrefix("\ufeff"))
                        if (json.optString("service") == "qualaza-api") text else null
                    }
                    else -> null
                }
            } finally {
                // A failing disconnect is swallowed so that it cannot discard a body that was
                // already read.
                try {
                    connection.disconnect()
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
            null
        }
        if (body == null) {
            results.offer(PlainSource(baseUrl))
            return
        }
        results.offer(NamedSource(baseUrl, body))
        // This lookup happens before the runProbe check, so the entry must exist even when no
        // probe runs, and a missing key throws out of run.
        val sizeProbe = pendingProbes.getValue(baseUrl)
        if (!runProbe) return
        // Wait until the probe gate opens; an interrupt abandons the probe.
        try {
            sizeProbe.readyLatch.await()
        } catch (_: InterruptedException) {
            return
        }
        // The outcome stays WHOLE when the full 64 KiB arrives, when the endpoint answers 404, or
        // when time runs out after more than 32 KiB.
        var status = FetchOutcome.WHOLE
        var connection: HttpURLConnection? = null
        try {
            val start = System.nanoTime()
            val probe = (URL("$baseUrl/qualaza/api/probe").openConnection() as HttpURLConnection).apply {
                connectTimeout = 2500
                readTimeout = 4000
                instanceFollowRedirects = false
                useCaches = false
                setRequestProperty("Accept-Encoding", "identity")
            }
            connection = probe
            when (probe.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    var total = 0
                    val buffer = ByteArray(16384)
                    // Reset after the headers land.
                    sizeProbe.timestamp = System.nanoTime()
                    probe.inputStream.use { input ->
                        // Read at most 64 KiB, stopping once the 6 s budget is spent.
                        while (total < 65536) {
                            // The request is capped so that total never exceeds 65536; for
                            // example, at a total of 57344 only 8192 bytes are requested.
                            val read = input.read(buffer, 0, minOf(buffer.size, 65536 - total))
                            if (read < 0) {
                                // Stream ended before 64 KiB arrived.
                                status = FetchOutcome.FAILED
                                break
                            }
                            sizeProbe.timestamp = System.nanoTime()
                            total += read
                            if (total >= 65536) break
                            // The clock starts before connecting, so connection and header time
                            // count toward the 6-second budget.
                            if (System.nanoTime() - start > 6000L * 1_000_000) {
                                // Out of time: slow only if at most 32 KiB arrived.
                                if (total <= 32768) status = FetchOutcome.SLOW
                                break
                            }
                        }
                    }
                }
                HttpURLConnection.HTTP_NOT_FOUND -> Unit // no probe endpoint: outcome stays WHOLE
                else -> status = FetchOutcome.FAILED
            }
        } catch (_: Exception) {
            // Any exception, including read or connect timeouts, marks the probe FAILED.
            status = FetchOutcome.FAILED
        } finally {
            try {
                connection?.disconnect()
            } catch (ignored: Exception) {
            }
        }
        // Every probe that passed the latch posts exactly one StatusSource, whatever its outcome.
        results.offer(StatusSource(baseUrl, status))
    }
}
