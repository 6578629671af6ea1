/*
 * Builds and sends HTTP requests to the auth API and bounds how much of each response is read.
 * requestAsync hands a RequestRunnable to the lazily created primary executor. send wraps an
 * AuthCall in Retry.attempt and turns every failure into EmptyResult.
 * openAuthConnection sets the URL, timeouts, caching and token header for a connection. readUpTo
 * and maxResponseSize cap how many body bytes are taken for a given method and path.
 */
package app.ui3

import app.author.MarkSync
import app.author.OrderSync
import app.capture.FetchFailedException
import app.capture.TimeoutFetchException
import app.capture2.ValueFactory
import app.common.AppSettings
import app.net.Retry
import app.ui.EndpointSelector
import app.requests.RequestRunnable
import app.ui2.Strings
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService

object ApiClient {

  /**
   * Header name that carries the token on every connection from openAuthConnection that has one.
   */
  private val AUTH_HEADER = "X-QualaZa-Token"

  /**
   * Created on first access; requestAsync casts its value to ExecutorService, so the factory must
   * yield one.
   */
  val primaryExecutor = lazy(ValueFactory(21))

  val secondaryExecutor = lazy(ValueFactory(22))

  /**
   * Every setting other than English maps to "ru".
   */
  @JvmStatic
  fun languageCode(): String = if (Strings.isEnglish) "en" else "ru"

  @JvmStatic
  fun requestAsync(
    method: String,
    path: String,
    body: JSONObject?,
    token: String?,
    onDone: (ApiResult) -> Any?,
  ) {
    (primaryExecutor.value as ExecutorService).execute(
      RequestRunnable(method, path, body, token, onDone),
    )
  }

  @JvmStatic
  fun openAuthConnection(
    baseUrl: String,
    path: String,
    method: String,
    token: String?,
  ): HttpURLConnection {
    // Plain concatenation with no encoding of path: base + "/qualaza/api/auth" + "/me" gives
    // base + "/qualaza/api/auth/me".
    val conn = URL(baseUrl + "/qualaza/api/auth" + path).openConnection() as HttpURLConnection
    conn.connectTimeout = 8000
    conn.readTimeout = 20000
    conn.requestMethod = method
    // Redirects are not followed, so a 3xx response reaches the caller as it is.
    conn.instanceFollowRedirects = false
    conn.useCaches = false
    conn.setRequestProperty("Accept", "application/json")
    if (token != null) {
      conn.setRequestProperty(
        AUTH_HEADER,
        if (path == "/session/rotate") token else SessionTokens.resolveToken(token),
      )
    }
    return conn
  }

  @JvmStatic
  fun encodePathSegment(id: String): String {
    // URLEncoder form-encodes spaces as '+', which means a literal plus in a path, so "a b"
    // becomes "a+b" and then "a%20b"; a real '+' is already "%2B" and is left alone.
    return URLEncoder.encode(id, "UTF-8").replace("+", "%20")
  }

  /** Чтение тела ограничено сверху: читается не более maxBytes байт. */
  @JvmStatic
  fun readUpTo(maxBytes: Int, stream: InputStream): ByteArray {
    val sink = ByteArrayOutputStream()
    val chunk = ByteArray(8192)
    // Each read is limited to the remaining budget, so the result never exceeds maxBytes: with
    // 10000 the reads are 8192 and then at most 1808. The loop ends at end of stream, and surplus
    // data stays unread without an error. A maxBytes of zero or less returns an empty array.
    while (sink.size() < maxBytes) {
      val n = stream.read(chunk, 0, minOf(chunk.size, maxBytes - sink.size()))
      if (n < 0) break
      sink.write(chunk, 0, n)
    }
    return sink.toByteArray()
  }

  /**
   * Потолок размера ответа в зависимости от метода и пути: GET /packs, GET /{id} известных списков и
   * GET /order/{type} получают больший предел, прочее — 64 КБ.
   */
  @JvmStatic
  fun maxResponseSize(method: String, path: String): Int {
    val MAX_RESPONSE_SIZE = 64 * 1024
    val MAX_PACKS_RESPONSE_SIZE = 5 * 1024 * 1024
    val MAX_PROFILES_RESPONSE_SIZE = 512 * 1024
    val MAX_ORDERS_RESPONSE_SIZE = 512 * 1024
    // Paths are compared exactly, so GET "/packs" gets 5 MB, while "/packs?x=1" or POST "/packs"
    // gets 64 KB.
    return when {
      method == "GET" && path == "/packs" -> MAX_PACKS_RESPONSE_SIZE
      method == "GET" -> when {
        MarkSync.getAllLists().any { path == "/${(it as app.author.MarkList).id}" } -> MAX_PROFILES_RESPONSE_SIZE
        OrderSync.ORDER_TYPES.any { path == "/order/$it" } -> MAX_ORDERS_RESPONSE_SIZE
        else -> MAX_RESPONSE_SIZE
      }
      else -> MAX_RESPONSE_SIZE
    }
  }

  fun send(
    method: String,
    path: String,
    body: JSONObject?,
    token: String?,
    idempotencyKey: String?,
  ): ApiResult {
    val delays = ValueFactory(24)
    // The body is serialized once, so every retry attempt sends the same bytes; a null body stays
    // null.
    val bodyBytes = body?.toString()?.toByteArray(Charsets.UTF_8)
    try {
      // повтор разрешён при наличии ключа или для повторяемых запросов
      val result = Retry.attempt(
        idempotencyKey != null || AppSettings.isRetryable(method, path),
        delays,
        { base: String -> EndpointSelector.markUsed(base); EndpointSelector.forgetRefreshTarget(base) },
        ::noteDown,
        false,
        AuthCall(method, path, bodyBytes, token, idempotencyKey),
      ) as ApiResult?
      if (result != null) {
        return result
      }
    } catch (e: TimeoutFetchException) {
      // запрос не удался — ниже отдаётся неудачный ответ
    } catch (e: FetchFailedException) {
      // запрос не удался — ниже отдаётся неудачный ответ
    }
    // A null result and both retry exceptions all end here, so send never throws them to its
    // callers.
    return EmptyResult.instance
  }

  /** A base that did not answer is marked failed, so the next request chooses another. */
  fun noteDown(base: String) {
    EndpointSelector.markFailed(base)
  }
}
