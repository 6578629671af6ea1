package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

/**
 * Chooses which API base the app talks to. Candidates are checked through their
 * health endpoint and the chosen base is persisted for a limited time.
 */
object EndpointSelector {
    /**
     * Caps the stored mirror list, and so the mirrors in one probe wave of choose().
     */
    private const val MAX_ADVERTISED_MIRRORS = 8

    /** Connect and read timeout of a single health probe. */
    private const val PROBE_TIMEOUT_MS = 2500
    /** Total time a probe wave may wait for a healthy candidate. */
    private const val WORKER_RACE_BUDGET_MS = 4_000L
    private const val PROBE_RETRY_INTERVAL_MS = 20_000L
    /**
     * 6 h = 21,600,000 ms.
     */
    private const val CHOICE_TTL_MS = 6L * 60L * 60L * 1000L
    /** How long a verified trusted base is reused without probing again. */
    private const val TRUSTED_CHECK_TTL_MS = 10L * 60L * 1000L

    @Volatile
    @JvmField
    var prefs: SharedPreferences? = null

    @Volatile
    @JvmField
    var stateFile: File? = null

    @Volatile
    @JvmField
    var chosenBase: String? = null

    @Volatile
    @JvmField
    var chosenAt = 0L

    @Volatile
    @JvmField
    var trustedBase: String? = null

    @Volatile
    @JvmField
    var retryAfter = 0L

    @Volatile
    @JvmField
    var trustedCache: String? = null

    @Volatile
    private var trustedCacheAt = 0L

    /** Time of the last background trusted check started by [pickBase]. */
    @Volatile
    private var lastTrustedCheck = 0L

    /**
     * Mirrors advertised in the health response of a built-in candidate. They are
     * probed like the other candidates and persisted with the chosen base.
     */
    @Volatile
    private var mirrors: List<String> = emptyList()

    private val trustedCheckRunning = AtomicBoolean(false)

    /** Guards persisted state; network never runs while holding this lock. */
    @JvmField
    val stateLock = Any()
    /** Only one real probe wave may run at a time. */
    private val selectLock = Any()

    /** Loads the persisted choice and mirrors and remembers the preferences. */
    @JvmStatic
    fun load(context: Context) {
        val ctx = context.applicationContext
        // noBackupFilesDir is excluded from Android auto backup, so a choice is not restored onto
        // another device.
        val file = File(ctx.noBackupFilesDir, "endpoint.json")
        val persisted = try {
            // A missing, unreadable or malformed file just means no persisted state.
            if (file.exists()) JSONObject(file.readText()) else null
        } catch (_: Exception) {
            null
        }

        synchronized(stateLock) {
            prefs = ctx.getSharedPreferences("qualaza", Context.MODE_PRIVATE)
            stateFile = file
            // The trusted mark and the retry back-off are not persisted, so each load starts
            // without them.
            trustedBase = null
            retryAfter = 0L
            chosenBase = normalizeBase(persisted?.optString("chosen"))
            // chosenAt is kept only for a valid chosen base; a missing value of 0 counts as
            // expired.
            chosenAt = if (chosenBase != null) persisted?.optLong("chosenAt", 0L) ?: 0L else 0L
            mirrors = parseMirrors(persisted?.optJSONArray("mirrors"))
        }
    }

    /** Current endpoint choice, or the fallback base when nothing is chosen. */
    @JvmStatic
    fun currentBase(): String = chosenBase ?: fallbackBase()

    /** Built-in candidate list without mirrors. Never returns blank or malformed values. */
    fun candidateBases(): List<String> {
        val out = LinkedHashSet<String>()
        for (raw in "https://primary.example,https://secondary.example,https://frontend.example".split(',')) {
            normalizeBase(raw)?.let { out += it }
        }
        return out.toList()
    }

    /** Returns the cached choice or probes the candidates; must not run on the main thread. */
    fun choose(): String {
        check(Looper.getMainLooper() != Looper.myLooper()) {
            "Endpoint.choose() waits on the network and must not run on the main thread"
        }
        // Fast path without selectLock, so callers are not held up by a running wave.
        cachedChoice()?.let { return it }

        synchronized(selectLock) {
            // Another thread may have found a route while we waited.
            cachedChoice()?.let { return it }
            // Back off for a while after a probe wave found nothing.
            if (System.currentTimeMillis() < retryAfter) return fallbackBase()

            val probeUrls = buildList {
                normalizeBase(customBase())?.let(::add)
                addAll(mirrors)
                addAll(candidateBases())
            }.distinct()

            val found = raceProbes(probeUrls)
            if (found == null) {
                // For the next 20 s, choose() returns the fallback without probing.
                retryAfter = System.currentTimeMillis() + PROBE_RETRY_INTERVAL_MS
                return fallbackBase()
            }

            synchronized(stateLock) {
                chosenBase = found.base
                chosenAt = System.currentTimeMillis()
                // A freshly probed base is served from the cache again, even if it was marked used
                // before.
                if (trustedBase == found.base) trustedBase = null
                found.suffix
                    ?.takeIf { found.base in candidateBases() }
                    ?.let { healthBody ->
                        // Only a built-in candidate may update the mirror list.
                        val advertised = try {
                            JSONObject(healthBody.trim().removePrefix("\uFEFF"))
                                .optJSONArray("mirrors")
                        } catch (_: Exception) {
                            null
                        }
                        if (advertised != null) {
                            val parsed = parseMirrors(advertised)
                            // A non-empty list without any valid entry keeps the
                            // previous mirrors; an empty list clears them.
                            if (advertised.length() <= 0 || parsed.isNotEmpty()) mirrors = parsed
                        }
                    }
                persistState()
            }
            return found.base
        }
    }

    /** User-entered base from the preferences, or null when unset or blank. */
    @JvmStatic
    fun customBase(): String? = prefs?.getString("endpoint.custom", null)?.takeIf { !it.isBlank() }

    fun fallbackBase(): String =
        normalizeBase(customBase()) ?: candidateBases().firstOrNull() ?: "https://primary.example"

    fun forgetRefreshTarget(base: String) {
        // Makes the next chooseTrusted() check again instead of reusing this base.
        if (trustedCache == normalizeBase(base)) trustedCache = null
    }

    fun markUsed(base: String) {
        val normalized = normalizeBase(base) ?: return
        synchronized(stateLock) {
            // Only the current choice can be marked used.
            if (chosenBase != normalized) return
            trustedBase = normalized
            // chosenAt 0 makes cachedChoice() treat the choice as expired; markFailed() uses it to
            // recognise this state.
            chosenAt = 0L
            persistState()
        }
    }

    fun markFailed(base: String) {
        val normalized = normalizeBase(base) ?: return
        synchronized(stateLock) {
            if (trustedBase == normalized) {
                trustedBase = null
            }
            if (chosenBase == normalized && chosenAt == 0L) {
                // Restarts the TTL, so the choice is served from the cache again for six hours.
                chosenAt = System.currentTimeMillis()
                persistState()
            }
        }
    }

    /**
     * Returns a recently verified known base, the custom base if its health check
     * succeeds, the cached choice if it is known, or the winner of a probe wave.
     */
    fun chooseTrusted(): String? {
        check(Looper.getMainLooper() != Looper.myLooper()) {
            "Endpoint.chooseTrusted() waits on the network and must not run on the main thread"
        }
        val now = System.currentTimeMillis()
        trustedCache?.takeIf {
            val age = now - trustedCacheAt
            // Rechecked because the custom base may have changed since the cache was filled.
            age in 0 until TRUSTED_CHECK_TTL_MS && isKnownBase(it)
        }?.let { return it }

        // The custom base counts only after a passing health check; the cached choice only if it
        // is still known. The fallback wave leaves out mirrors.
        val found = normalizeBase(customBase())?.takeIf { probeHealth(it) != null }
            ?: cachedChoice()?.takeIf(::isKnownBase)
            ?: raceProbes(
                buildList {
                    normalizeBase(customBase())?.let(::add)
                    addAll(candidateBases())
                }.distinct().take(8)
            )?.base
        // A failed lookup keeps the previous trusted cache.
        found?.let {
            trustedCache = it
            trustedCacheAt = now
        }
        return found
    }

    /**
     * Refresh/retry path: the current base if it is known, else a known trusted
     * base. In read-failure mode a background trusted check may be started, at
     * most once a minute.
     */
    @JvmStatic
    fun pickBase(readFailureMode: Boolean): String {
        val current = currentBase()
        val currentKnown = isKnownBase(current)
        val trusted = trustedCache?.takeIf { isKnownBase(it) }
        val trustedFresh = trusted != null &&
            (System.currentTimeMillis() - trustedCacheAt) in 0 until TRUSTED_CHECK_TTL_MS
        if (readFailureMode && !currentKnown && !trustedFresh) {
            val now = System.currentTimeMillis()
            // A clock that moved backwards also allows a new check; the compare-and-set keeps it
            // to one thread at a time.
            if ((now - lastTrustedCheck) !in 0 until 60_000L && trustedCheckRunning.compareAndSet(false, true)) {
                lastTrustedCheck = now
                Thread({
                    try {
                        // Only updates the trusted choice for later calls.
                        chooseTrusted()
                    } finally {
                        trustedCheckRunning.set(false)
                    }
                }, "endpoint-trusted").also {
                    // Daemon, so a hanging probe does not keep the process alive.
                    it.isDaemon = true
                    it.start()
                }
            }
        }
        return if (!currentKnown && trusted != null) trusted else current
    }

    /** Compares normalized origins with the custom base and the built-in candidates. */
    fun isKnownBase(base: String): Boolean {
        val normalized = normalizeBase(base) ?: return false
        // Both sides are normalized, so case and an explicit default port do not matter.
        return normalized == normalizeBase(customBase()) || normalized in candidateBases()
    }

    fun cachedChoice(): String? {
        synchronized(stateLock) {
            val base = chosenBase ?: return null
            // A base recorded by markUsed() is not served from the cache, so choose() probes
            // again.
            if (base == trustedBase) return null
            val age = System.currentTimeMillis() - chosenAt
            // Negative age (clock moved back) counts as expired.
            return base.takeIf { age in 0 until CHOICE_TTL_MS }
        }
    }

    /**
     * Requests `/qualaza/api/health` from [base] without following redirects.
     * Returns the response body when it names the `qualaza-api` service, null on
     * any failure (HTTP status, timeout, bad JSON, other service).
     */
    fun probeHealth(base: String): String? {
        return try {
            val connection = (URL("$base/qualaza/api/health").openConnection() as HttpURLConnection).apply {
                connectTimeout = PROBE_TIMEOUT_MS
                readTimeout = PROBE_TIMEOUT_MS
                requestMethod = "GET"
                // Without redirects, a healthy response must come from the base itself.
                instanceFollowRedirects = false
            }
            try {
                // The finally block still disconnects on this early return.
                if (connection.responseCode != 200) return null
                val body = readBody(connection)
                val json = JSONObject(body.trim().removePrefix("\uFEFF"))
                // The raw body is returned so choose() can read advertised mirrors from it.
                if (json.optString("service") == "qualaza-api") body else null
            } catch (_: Exception) {
                null
            } finally {
                try {
                    connection.disconnect()
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
            null
        }
    }

    /** Probes [bases] in parallel and returns the first healthy one within the time budget. */
    fun raceProbes(bases: List<String>): PathPair? {
        if (bases.isEmpty()) return null
        // One thread per base, so all probes start at once; the queue holds every result, so offer()
        // always takes it (put() would throw in a probe that shutdownNow interrupted).
        val executor = Executors.newFixedThreadPool(bases.size, NamedThreadFactory(2))
        val results = ArrayBlockingQueue<PathPair>(bases.size)
        try {
            for (base in bases) executor.execute { results.offer(PathPair(base, probeHealth(base))) }
            // 4,000 ms = 4,000,000,000 ns.
            val deadline = System.nanoTime() + WORKER_RACE_BUDGET_MS * 1_000_000L
            repeat(bases.size) {
                val remaining = deadline - System.nanoTime()
                if (remaining <= 0L) return null
                val result = results.poll(remaining, TimeUnit.NANOSECONDS) ?: return null
                // Failed probes are skipped; the first healthy result in completion order wins.
                result.suffix?.let { return result }
            }
            return null
        } catch (_: InterruptedException) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt()
            return null
        } finally {
            // Stops probes that are still running.
            executor.shutdownNow()
        }
    }

    /** Reads at most 8192 characters of the response body as UTF-8. */
    fun readBody(connection: HttpURLConnection): String {
        val stream = connection.inputStream
        return BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
            val buffer = CharArray(8192)
            var offset = 0
            // read() may return fewer chars than asked, so loop until 8192 chars or end of stream;
            // the rest is ignored.
            while (offset < buffer.size) {
                val read = reader.read(buffer, offset, buffer.size - offset)
                if (read < 0) break
                offset += read
            }
            String(buffer, 0, offset)
        }
    }

    /** Puts the path and query of [absoluteUrl] onto [base]; null if the URL is malformed. */
    fun rebaseUrl(absoluteUrl: String, base: String): String? {
        val url = try {
            URL(absoluteUrl)
        } catch (_: Exception) {
            return null
        }
        val query = url.query
        // Scheme, host, port and fragment of the reference are replaced or dropped.
        return base + url.path.orEmpty() + if (query.isNullOrEmpty()) "" else "?$query"
    }

    /**
     * Converts a path, scheme-relative or absolute reference to the selected origin.
     * A malformed absolute reference is returned unchanged.
     */
    fun resolveAgainst(absoluteUrl: String, base: String): String {
        val normalizedBase = normalizeBase(base) ?: currentBase()
        val reference = absoluteUrl.trim()
        return when {
            reference.startsWith("//") ->
                rebaseUrl("https:$reference", normalizedBase) ?: normalizedBase
            reference.startsWith("/") -> normalizedBase + reference
            else -> rebaseUrl(reference, normalizedBase) ?: absoluteUrl
        }
    }

    /**
     * Reduces an address to an HTTPS origin: lower-case scheme and host, plus the
     * port when it is not the default. Returns null for anything that is not HTTPS
     * or has no host.
     */
    @JvmStatic
    fun normalizeBase(raw: String?): String? {
        // Input longer than 200 chars is rejected.
        val trimmed = raw?.trim()?.takeIf { it.isNotEmpty() && it.length <= 200 } ?: return null
        val withScheme = if ("://" in trimmed) trimmed else "https://$trimmed"
        val uri = try {
            java.net.URI(withScheme)
        } catch (_: Exception) {
            return null
        }
        if (!"https".equals(uri.scheme, ignoreCase = true)) return null
        // "Host.Example." becomes "host.example".
        val host = uri.host?.trim('.')?.lowercase(java.util.Locale.ROOT)?.takeIf { it.isNotEmpty() } ?: return null
        val scheme = uri.scheme.lowercase(java.util.Locale.ROOT)
        val defaultPort = if (scheme == "http") 80 else 443
        val port = uri.port
        return if (port <= 0 || port == defaultPort) "$scheme://$host" else "$scheme://$host:$port"
    }

    fun parseMirrors(value: JSONArray?): List<String> {
        if (value == null) return emptyList()
        val found = ArrayList<String>(value.length())
        for (index in 0 until value.length()) {
            val base = normalizeBase(value.opt(index) as? String) ?: continue
            // Duplicates after normalization are dropped.
            if (base !in found) found += base
            if (found.size == MAX_ADVERTISED_MIRRORS) break
        }
        return found
    }

    /**
     * Callers hold stateLock, so the three fields are written as one consistent set.
     */
    @JvmStatic
    fun persistState() {
        val file = stateFile ?: return
        val out = JSONObject()
            .put("chosen", chosenBase ?: "")
            .put("chosenAt", chosenAt)
            .put("mirrors", JSONArray(mirrors))
        // The temporary file sits in the same directory so the rename stays on one file system.
        val temp = File(file.parentFile, "${file.name}.part")
        try {
            // Write to a temporary file first, then replace the state file with it.
            temp.writeText(out.toString())
            file.delete()
            temp.renameTo(file)
        } catch (exception: Exception) {
            // Only the exception class is logged.
            Log.w("QualaZa", "endpoint state not written (${exception::class.java.simpleName})")
        }
    }
}
