/*
 * Keeps preset data for the app: it fetches preset lists, graphs and thumbnails over HTTP and
 * mirrors them as files under cacheDir, with decoded thumbnails also held in an in-memory
 * LruCache. A thumbnail request goes from requestThumbnail through a per-key pending queue in
 * thumbnailLoader to a background task. There fetchThumbnail hits the network and falls back to
 * the disk copy, and notifyListeners posts the result on the main thread. Ownership checks read
 * the cached list.json lazily through ensureLoaded under cacheLock, while refreshList and
 * clearCache rewrite that file and reset the shared index fields. cacheDir and appContext must be
 * set first: while they are null, the file helpers return null and the network checks assume
 * connectivity.
 */
package app.author

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LruCache
import androidx.activity.p_2
import androidx.camera.lifecycle.h_2
import app.async.CallbackRunnable
import app.ui.EndpointSelector
import app.capture.FetchFailedException
import app.capture.TimeoutFetchException
import app.rotation.ValueFactory
import app.camera.TaskDispatcher
import app.gallery.ListFilterFunction
import app.net.Retry
import app.media.ShareHelper
import app.pack.EntityBlocked
import app.pack.EntityFailed
import app.pack.EntityMissing
import app.pack.EntityReady
import app.pack.EntityState
import app.pack.PackData
import app.ui3.ApiClient
import app.pack.Services
import app.ui.BlurHelper
import app.ui.IndexedBuffer
import app.ui.IntRect
import app.ui.MultiTaskRunnable
import app.sets.ComparatorFactory
import app.client.TaskRunnable
import app.ui2.Strings
import app.ui3.AccountManager
import app.ui3.SessionTokens
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Доступ QualaZa к пресетам по HTTP и их локальный кеш (список, графы, превью).
 * Токен сессии подмешивается в запросы к доверенному серверу.
 */
object PresetRepository {
    /**
     * Session token. When non-null it is sent as a header only to bases that EndpointSelector.isKnownBase
     * accepts, and refreshList uses its presence to decide whether the saved list counts as
     * mine-only.
     */
    @JvmField @Volatile var apiToken: String? = null
    @JvmField @Volatile var sessionKey: String? = null
    var cacheDir: File? = null
    var appContext: Context? = null
    /**
     * Set once presetIndex has been filled from list.json, or the file was found absent.
     * clearCache sets it true with an empty index so the old file is not read again.
     */
    @JvmField @Volatile var cacheLoaded = false
    /**
     * IDs of every preset in the last list. Null means not parsed yet, and classifyPreset then
     * parses list.json on demand. refreshList replaces it and clearCache nulls it.
     */
    @Volatile var knownPresetIds: HashSet<String>? = null
    /**
     * Cleared at the end of every refreshList call.
     */
    @JvmField @Volatile var listRefreshPending = false
    /**
     * Incremented by each clearCache call.
     */
    @JvmField @Volatile var cacheVersion = 0

    // Для текущего потока: оборвался ли последний публичный GET по таймауту
    val recursionGuard = ThreadLocal<Boolean>()
    /**
     * IDs flagged as the user's own in list.json, as returned by FeedJson.parseMineIds. The set is
     * always replaced whole, never mutated, so lock-free readers see either the old set or the new
     * one.
     */
    @JvmField @Volatile var presetIndex: Set<String> = emptySet()
    /**
     * Concurrent set whose IDs isKnownPreset also treats as known; cleared by clearCache.
     */
    @JvmField val ignoredIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * Guards the one-time load in ensureLoaded and the index reset in clearCache, so a reset
     * cannot be overwritten by a load running at the same time.
     */
    @JvmField val cacheLock = Any()
    /**
     * Mirrors the list.mine file written by refreshList; clearCache sets it back to true.
     */
    @JvmField @Volatile var listIsMineOnly = true
    /**
     * Run by ValueFactory kind 14 when set; nothing of this version sets it or builds that kind.
     */
    @JvmField @Volatile var pendingAction: PendingAction? = null

    fun interface PendingAction {
        fun perform()
    }

    /**
     * Created on first use. getThumbnailCache casts its value to an LruCache of bitmaps keyed by
     * thumbnailKey strings.
     */
    private val thumbnailCacheHolder = lazy(ValueFactory(13))
    @JvmStatic val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    @JvmField val httpLimiter = lazy(ValueFactory(20))
    /**
     * Tracks thumbnail requests in flight. requestThumbnail calls enqueue and stops when it
     * returns false, and notifyListeners removes the pending entry for a key while synchronized on
     * this object.
     */
    @JvmField val thumbnailLoader = PreferenceStore()
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Volatile so another thread can swap the selector; it defaults to EndpointSelector::chooseTrusted.
     */
    @Volatile var trustedSelector: () -> String? = EndpointSelector::chooseTrusted

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getThumbnailCache(): LruCache<String, Bitmap> = thumbnailCacheHolder.value as LruCache<String, Bitmap>

    @JvmStatic
    fun getCachedThumbnail(key: String): Bitmap? = getThumbnailCache().get(key)

    /**
     * Looks for a thumbnail without using the network: first the memory cache, then the jpg on
     * disk decoded at a reduced sample size. existsKey is the version value compared with the
     * .stamp file, and a value of 0 or less skips that comparison. For example, a stamp of 1700.0
     * with existsKey 1800.0 returns null so the caller fetches again. A ThumbResult from here
     * always has failed set to false.
     */
    @JvmStatic
    fun loadThumbnail(presetId: String, existsKey: Double, reqW: Int, reqH: Int, cacheKey: String?): ThumbResult? {
        if (cacheKey != null) {
            getThumbnailCache().get(cacheKey)?.let { return ThumbResult(it, false) }
        }
        // An empty presetId gives no file names, so only the memory cache is consulted.
        val jpgName = if (presetId.isEmpty()) null else "thumb-$presetId.jpg"
        val stampName = if (presetId.isEmpty()) null else "thumb-$presetId.stamp"
        if (jpgName != null && stampName != null) {
            val stamp = readCacheFile(stampName)?.toDoubleOrNull()
            // превью на диске от другой версии пресета
            if (stamp != null && existsKey > 0.0 && stamp != existsKey) {
                return null
            }
            val file = cacheFile(jpgName)
            val bitmap = if (file != null) decodeSampled(file, reqW, reqH) else null
            if (bitmap != null) {
                // A jpg that has no stamp file is adopted: the current existsKey is written so
                // later calls have something to compare.
                if (stamp == null && existsKey > 0.0) {
                    writeCacheFile(stampName, existsKey.toString())
                }
                // With a null cacheKey the bitmap is not kept in memory and is decoded again on
                // the next call.
                if (cacheKey != null) {
                    getThumbnailCache().put(cacheKey, bitmap)
                }
                return ThumbResult(bitmap, false)
            }
        }
        return null
    }

    fun isMine(id: String, authorId: String): Boolean =
        classifyPreset(id, authorId) == OwnerKind.MINE

    /**
     * Decides ownership in a fixed order. An ID known to be the user's own wins. Otherwise, when
     * both the preset's authorId and the signed-in account ID are present, authorId is compared
     * with hashAuthor of the account ID. Failing that, an ID found in the last full list gives
     * OTHERS, and an ID not in the list, or an unreadable list, gives UNKNOWN.
     */
    fun classifyPreset(id: String, authorId: String): OwnerKind {
        val ownId = AccountManager.current?.id ?: ""
        if (isKnownPreset(id)) return OwnerKind.MINE
        if (!authorId.isBlank() && ownId.isNotEmpty()) {
            return if (authorId == hashAuthor(ownId)) OwnerKind.MINE else OwnerKind.OTHERS
        }
        var known: Set<String>? = knownPresetIds
        // Fills knownPresetIds lazily. A missing file or a parse failure leaves it null, so the
        // next call tries again.
        if (known == null) {
            var parsedIds: Set<String>? = null
            val text = readCacheFile("list.json")
            if (text != null) {
                val parsed = try {
                    FeedJson.parseIds(text) as HashSet<String>
                } catch (e: Exception) {
                    null
                }
                if (parsed != null) {
                    knownPresetIds = parsed
                    parsedIds = parsed
                }
            }
            known = parsedIds
        }
        return if (known != null && id in known) OwnerKind.OTHERS else OwnerKind.UNKNOWN
    }

    /**
     * The fast path reads the volatile sets without locking, and the file is loaded only when the
     * ID is not found there.
     */
    @JvmStatic
    fun isKnownPreset(id: String): Boolean {
        if (id in presetIndex || id in ignoredIds) return true
        ensureLoaded()
        return id in presetIndex
    }

    /**
     * Double-checked load under cacheLock. A read error returns without setting cacheLoaded, so a
     * later call retries. A parse error empties presetIndex, and a missing file keeps the current
     * index; both still mark the cache loaded.
     */
    fun ensureLoaded() {
        if (cacheLoaded) return
        synchronized(cacheLock) {
            if (cacheLoaded) return
            val cached: String?
            try {
                val file = cacheFile("list.json")
                cached = if (file != null && file.exists()) file.readText() else null
            } catch (e: Exception) {
                return
            }
            if (cached != null) {
                presetIndex = try {
                    FeedJson.parseMineIds(cached) as Set<String>
                } catch (e: Exception) {
                    emptySet()
                }
            }
            cacheLoaded = true
        }
    }

    /**
     * Returns false only when ConnectivityManager reports no capabilities for the active network,
     * or capabilities without INTERNET. A missing context, a missing manager or any exception
     * counts as online.
     */
    @JvmStatic
    fun hasInternet(): Boolean {
        try {
            val cm = appContext?.getSystemService(ConnectivityManager::class.java)
            var caps: NetworkCapabilities? = null
            if (cm != null) {
                caps = cm.getNetworkCapabilities(cm.activeNetwork)
            }
            if (cm != null) {
                return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * Stricter than hasInternet, because it also requires NET_CAPABILITY_VALIDATED. recursionGuard
     * is thread-local, so only a timeout in fetchPublic on this same thread skips that extra
     * check.
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        if (!hasInternet()) return false
        // после таймаута публичного GET проверку VALIDATED не делаем
        if (recursionGuard.get() != true) {
            try {
                val cm = appContext?.getSystemService(ConnectivityManager::class.java)
                var caps: NetworkCapabilities? = null
                if (cm != null) {
                    caps = cm.getNetworkCapabilities(cm.activeNetwork)
                }
                if (cm != null) {
                    if (caps == null) return false
                    if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) return false
                }
            } catch (e: Exception) {
            }
        }
        return true
    }

    @JvmStatic
    fun submitTask(task: (Any?) -> Any?) {
        executor.execute(CallbackRunnable(13, task))
    }

    /**
     * Returns null until cacheDir is set, which turns every file helper below into a no-op.
     */
    fun cacheFile(name: String): File? = cacheDir?.let { File(it, name) }

    /**
     * Returns null for a missing file, an unset cacheDir or any read error, so callers cannot tell
     * these cases apart.
     */
    @JvmStatic
    fun readCacheFile(name: String): String? {
        try {
            val file = cacheFile(name)
            if (file != null && file.exists()) {
                return file.readText()
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Write failures, including an unset cacheDir, are dropped without notice.
     */
    @JvmStatic
    fun writeCacheFile(name: String, text: String) {
        try {
            cacheFile(name)?.writeText(text)
        } catch (e: Exception) {
        }
    }

    /**
     * Same as requestThumbnail, with PreferenceStore.defaultWanted as the wanted predicate.
     */
    @JvmStatic
    fun requestDefaultThumbnail(
        url: String,
        existsKey: Double,
        reqW: Int,
        reqH: Int,
        onDone: (ThumbResult) -> Any?,
    ) = requestThumbnail(url, existsKey, reqW, reqH, PreferenceStore.MARKER, onDone)

    /**
     * Downloads the thumbnail from base and decodes it sized for reqW x reqH. On success it stores
     * the raw bytes as thumb-<id>.jpg together with a stamp. When no bitmap comes from the
     * network, it falls back to any jpg already on disk. failed is true for undecodable bytes and
     * for errors other than HTTP 404/410, even when the disk fallback supplies a bitmap.
     */
    fun fetchThumbnail(base: String, presetId: String, existsKey: Double, reqW: Int, reqH: Int, cacheKey: String?): ThumbResult {
        val jpgName = if (presetId.isEmpty()) null else "thumb-$presetId.jpg"
        val stampName = if (presetId.isEmpty()) null else "thumb-$presetId.stamp"
        var failed = false
        var bitmap: Bitmap? = null
        try {
            val bytes = fetchRoot(ThumbnailUrl(presetId, base, existsKey)).data
            // The first pass reads only the dimensions, so the sample size is chosen before the
            // full decode allocates pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, calculateSampleOptions(bounds, reqW, reqH))
            if (bitmap == null) {
                failed = true
            } else if (jpgName != null) {
                try {
                    cacheFile(jpgName)?.writeBytes(bytes)
                } catch (e: Exception) {
                }
                if (stampName != null && existsKey > 0.0) {
                    writeCacheFile(stampName, existsKey.toString())
                }
            }
        } catch (e: Exception) {
            val status = (e as? HttpException)?.statusCode
            // 404 и 410: превью на сервере нет, это не сбой
            failed = !(status == HttpURLConnection.HTTP_NOT_FOUND || status == HttpURLConnection.HTTP_GONE)
        }
        // Only a freshly downloaded bitmap enters the memory cache; a bitmap from the disk
        // fallback does not.
        if (bitmap != null && cacheKey != null) {
            getThumbnailCache().put(cacheKey, bitmap)
        }
        if (bitmap == null && jpgName != null) {
            val file = cacheFile(jpgName)
            bitmap = if (file != null) decodeSampled(file, reqW, reqH) else null
        }
        return ThumbResult(bitmap, failed)
    }

    /**
     * With no key there is no queue entry, so only onDone is called. With a key, every callback
     * queued for that key is removed under the thumbnailLoader lock and called in place of onDone.
     * A later request for the same key therefore starts a new fetch. All callbacks run on the main
     * looper.
     */
    @JvmStatic
    fun notifyListeners(key: String?, onDone: (ThumbResult) -> Any?, result: ThumbResult) {
        val callbacks: List<(ThumbResult) -> Any?> = if (key == null) {
            listOf(onDone)
        } else {
            synchronized(thumbnailLoader) {
                @Suppress("UNCHECKED_CAST")
                ((thumbnailLoader.storage as HashMap<String, ArrayList<WantedCallbackPair>>).remove(key))
                    ?.map { it.onDone as (ThumbResult) -> Any? } ?: emptyList()
            }
        }
        mainHandler.post(p_2(callbacks, 21, result))
    }

    @JvmStatic
    fun requestThumbnail(
        url: String,
        existsKey: Double,
        reqW: Int,
        reqH: Int,
        wanted: () -> Any?,
        onDone: (ThumbResult) -> Any?,
    ) {
        // The ID is the path segment after /presets/. For example ".../presets/abc/thumb" gives
        // "abc". A URL without /presets/ gives an empty ID and a null key, so that request is
        // never de-duplicated or cached in memory.
        var presetId = url.substringAfter("/presets/", "")
        val idx = presetId.indexOf("/")
        if (idx != -1) {
            presetId = presetId.substring(0, idx)
        }
        val cacheKey = if (presetId.isEmpty()) null else thumbnailKey(presetId, existsKey, reqW, reqH)
        // запрос с тем же ключом уже в работе
        if (cacheKey != null && !thumbnailLoader.enqueue(cacheKey, wanted, onDone)) {
            return
        }
        executor.execute(ThumbnailTask(cacheKey, wanted, presetId, existsKey, reqW, reqH, onDone, url))
    }

    @JvmStatic
    fun thumbnailKey(id: String, existsKey: Double, reqW: Int, reqH: Int): String = "thumb:$id@$existsKey:${reqW}x$reqH"

    @JvmStatic
    fun startThumbnailThread(id: String, onDone: (Boolean) -> Any?) {
        Thread(TaskRunnable(ValueFactory(17), id, onDone, 8)).start()
    }

    @JvmStatic
    fun apiBase(url: String): String = "$url/qualaza/api"

    /**
     * The connect timeout is fixed at 8 s and the read timeout comes from the caller. Only for a
     * trusted base with a token set is the token header added and redirect following turned off,
     * so a redirect response comes back to the caller instead of being followed.
     */
    @Throws(MalformedURLException::class)
    fun openConnection2(base: String, timeout: Int, url: String): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 8000
        conn.readTimeout = timeout
        if (EndpointSelector.isKnownBase(base)) {
            val t = apiToken
            if (t != null) {
                conn.setRequestProperty("X-QualaZa-Token", SessionTokens.resolveToken(t))
                conn.instanceFollowRedirects = false
            }
        }
        return conn
    }

    /**
     * Hashes a prefixed account ID with SHA-256 and formats the leading bytes for comparison with
     * a preset's authorId. An empty ID gives an empty string.
     */
    fun hashAuthor(id: String): String {
        if (id.isEmpty()) return ""
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("qualaza-author:account:$id".toByteArray(Charsets.UTF_8))
        // первые 8 байт хеша
        return digest.take(8).joinToString("", transform = h_2(20) as (Byte) -> CharSequence)
    }

    /**
     * Sorts failures into kinds. A socket timeout after the connect began becomes
     * TimeoutFetchException. Any other failure before a response arrived becomes
     * FetchFailedException, which records whether the connect started. Errors after a response
     * propagate unchanged. The connection is disconnected whether or not the read succeeds.
     */
    @JvmStatic
    fun fetch(base: String, timeout: Int, url: String): NamedBytes {
        val nc = HttpFetcher(base)
        try {
            val conn = openConnection2(base, timeout, url)
            try {
                return NamedBytes(base, nc.fetchBytes(conn))
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException && nc.connectStarted) {
                throw TimeoutFetchException(base, e)
            }
            if (!nc.responded) {
                throw FetchFailedException(base, nc.connectStarted, e)
            }
            throw e
        }
    }

    /**
     * Hands retries to Retry.attempt with an ActionHandler that builds each URL from a base and uses
     * a 10 s read timeout. publicGet flips both a Retry flag and the ActionHandler type. A null
     * result from Retry becomes IOException("no root").
     */
    @Throws(IOException::class)
    @JvmOverloads
    @JvmStatic
    fun fetchRoot(
        buildUrl: (String) -> Any?,
        fallback: () -> Any? = ValueFactory(16),
        publicGet: Boolean = false,
    ): NamedBytes {
        val root = (
            if (publicGet) {
                Retry.attempt(true, fallback, h_2(16), h_2(17), true, ActionHandler(buildUrl, 10000, 0))
            } else {
                Retry.attempt(true, fallback, h_2(16), h_2(17), false, ActionHandler(buildUrl, 10000, 1))
            }
            ) as NamedBytes?
        return root ?: throw IOException("no root")
    }

    /**
     * Returns (200, body) on success, (status, body) for an HTTP error, and null when no answer
     * arrived. recursionGuard is reset first and set true only after a TimeoutFetchException, for
     * isNetworkAvailable to read on this thread. The log line carries only the exception type and
     * destination.
     */
    /**
     * Loads one preset for its page: a 2xx answer that parses is ready, 404 and 410 say it was
     * deleted, 403 that the server blocks it; no answer or anything else is a failure.
     */
    @JvmStatic
    fun load(id: String): EntityState {
        val answer = fetchPublic("/presets/" + ApiClient.encodePathSegment(id)) ?: return EntityFailed
        val status = answer.first ?: return EntityFailed
        return when {
            status in 200..299 -> {
                val preset = answer.second?.let { ShareHelper.parseGraph(it, isKnownPreset(id)) }
                if (preset != null) EntityReady(preset) else EntityFailed
            }
            status == HttpURLConnection.HTTP_NOT_FOUND || status == HttpURLConnection.HTTP_GONE -> EntityMissing
            status == HttpURLConnection.HTTP_FORBIDDEN -> EntityBlocked
            else -> EntityFailed
        }
    }

    @JvmStatic
    fun fetchPublic(path: String): Pair<Int?, String?>? {
        try {
            recursionGuard.set(false)
            val root = fetchRoot(ListFilterFunction(path, 3), ValueFactory(19), true)
            return 200 to String(root.data, Charsets.UTF_8)
        } catch (e: HttpException) {
            return e.statusCode to e.body
        } catch (e: Exception) {
            recursionGuard.set(e is TimeoutFetchException)
            runCatching {
                val destination = when (e) {
                    is TimeoutFetchException -> e.destination
                    is FetchFailedException -> e.destination
                    else -> "-"
                } ?: "-"
                Log.w("QualaZa", "public GET gave no answer (${e.javaClass.simpleName}, $destination)")
            }
            return null
        }
    }

    @JvmStatic
    fun startDownload(id: String, existsKey: Double, onLoaded: (Any?, Any?) -> Any?, onFailed: () -> Any?) {
        // Each call starts its own thread rather than using the shared executor.
        Thread(GraphLoadTask(id, existsKey, onLoaded, onFailed)).start()
    }

    /**
     * BlurHelper.layout gives a size for each layer. The file at the same index of loadAt is
     * decoded at that size and copied into an IndexedBuffer. A missing file or a failed decode
     * leaves a null entry for render to handle. Any exception or OutOfMemoryError returns null.
     */
    @JvmStatic
    fun composeBitmap(
        blur: Float,
        width: Int,
        height: Int,
        brightness: Int,
        loadAt: ArrayList<File?>,
        clean: Boolean,
    ): Bitmap? = try {
        val edge = BlurHelper.splitIntoRegions(width, height, brightness, clean) as List<IntRect>
        val sourceBuffers = edge.mapIndexed { i, layer ->
            val file = loadAt.getOrNull(i)
            val bitmap2 = file?.let { decodeSampled(it, layer.width, layer.height) }
            if (bitmap2 != null) {
                // One Int per pixel: a 512x512 layer needs 262,144 ints, about 1 MB. The bitmap is
                // recycled right after the copy to release its memory early.
                val px = IntArray(bitmap2.width * bitmap2.height)
                bitmap2.getPixels(px, 0, bitmap2.width, 0, 0, bitmap2.width, bitmap2.height)
                val buffer = IndexedBuffer(bitmap2.width, bitmap2.height, px)
                bitmap2.recycle()
                buffer
            } else {
                null
            }
        }
        Bitmap.createBitmap(BlurHelper.renderBlurredBackground(blur, width, height, brightness, ArrayList(sourceBuffers), clean), width, height, Bitmap.Config.ARGB_8888)
    } catch (e: Exception) {
        null
    } catch (e: OutOfMemoryError) {
        null
    }

    /**
     * Removes the preset's graph and thumbnail files with their stamps, then rewrites list.json
     * without entries whose id matches. Entries that are not objects are kept. An unparsable list
     * is left as it is. The memory thumbnail cache and presetIndex are not touched.
     */
    @JvmStatic
    fun deletePreset(id: String) {
        listOf(
            "graph-$id.json",
            "graph-$id.stamp",
            "thumb-$id.jpg",
            "thumb-$id.stamp",
        ).forEach { name ->
            try {
                cacheFile(name)?.delete()
            } catch (e: Exception) {
            }
        }
        try {
            val listFile = cacheFile("list.json")
            val text = readCacheFile("list.json")
            var filtered: String? = null
            if (text != null) {
                try {
                    val src = parseJsonArray(text)
                    val out = JSONArray()
                    for (i in 0 until src.length()) {
                        val item = src.opt(i)
                        if (item !is JSONObject || item.optString("id", "") != id) {
                            out.put(item)
                        }
                    }
                    filtered = out.toString()
                } catch (e: Exception) {
                }
            }
            if (listFile != null && filtered != null) {
                listFile.writeText(filtered)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The index is reset under the lock, with cacheLoaded set true so ensureLoaded will not reload
     * the old file. list.json is then rewritten through filterPresets, or deleted when it cannot
     * be parsed, and list.mine is removed.
     */
    @JvmStatic
    fun clearCache(clearSavedPacks: Boolean) {
        cacheVersion++
        synchronized(cacheLock) {
            presetIndex = emptySet()
            cacheLoaded = true
        }
        ignoredIds.clear()
        knownPresetIds = null
        try {
            val f = cacheFile("list.json")
            val text = readCacheFile("list.json")
            if (f != null && text != null) {
                val filtered = filterPresets(text, clearSavedPacks)
                if (filtered != null) {
                    f.writeText(filtered)
                } else {
                    f.delete()
                }
            }
        } catch (e: Exception) {
        }
        try {
            cacheFile("list.mine")?.delete()
        } catch (e: Exception) {
        }
        listIsMineOnly = true
    }

    /**
     * Returns null for a missing file or any decode error.
     */
    @JvmStatic
    fun decodeSampled(file: File, reqW: Int, reqH: Int): Bitmap? {
        try {
            if (file.exists()) {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, bounds)
                return BitmapFactory.decodeFile(file.absolutePath, calculateSampleOptions(bounds, reqW, reqH))
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Doubles the sample while both halved sides still reach the request. For example, 1600x1200
     * requested at 400x300: 2 gives 800x600, 4 gives 400x300, and 8 would give 200 < 400, so the
     * result is 4. Unknown bounds or a non-positive request keep 1.
     */
    fun calculateSampleOptions(bounds: BitmapFactory.Options, reqW: Int, reqH: Int): BitmapFactory.Options {
        var sample = 1
        val w = bounds.outWidth
        val h = bounds.outHeight
        if (w > 0 && h > 0 && reqW > 0 && reqH > 0) {
            while (w / (sample * 2) >= reqW && h / (sample * 2) >= reqH) {
                sample *= 2
            }
        }
        return BitmapFactory.Options().apply { inSampleSize = sample }
    }

    @Throws(JSONException::class)
    fun parseJsonArray(s: String): JSONArray = JSONArray(s.trim().removePrefix("\uFEFF"))

    // Приватные записи выбрасываются; свои либо выбрасываются (dropMine), либо теряют флаг "mine"
    fun filterPresets(body: String, dropMine: Boolean): String? = try {
        val arr = JSONArray(body.trim().removePrefix("\uFEFF"))
        val out = JSONArray()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i)
            // Entries that are not objects are copied through unchanged.
            if (o == null) {
                out.put(arr.opt(i))
            } else if (!o.optBoolean("private", false)) {
                if (o.optBoolean("mine", false)) {
                    if (dropMine) {
                        continue
                    }
                    o.put("mine", false)
                }
                out.put(o)
            }
        }
        out.toString()
    } catch (e: Exception) {
        null
    }

    /**
     * getJSONObject and getString throw for an entry that is not an object or has no id, so one
     * bad entry fails the whole parse. An explicit JSON null in the text fields becomes "". Tags
     * are trimmed, blanks are dropped and duplicates are removed in first-seen order. rating is
     * read from "updated".
     */
    @Throws(JSONException::class)
    @JvmStatic
    fun parsePresetList(body: String): ArrayList<Preset> =
        JSONArray(body.trim().removePrefix("\uFEFF")).let { arr ->
            ArrayList<Preset>(arr.length()).apply {
                for (i in 0 until arr.length()) {
                    val item = arr.getJSONObject(i)
                    add(
                        Preset(
                            item.getString("id"),
                            item.optString("name", Strings.localize("без названия")),
                            item.optString("author", ""),
                            item.optInt("nodes", 0),
                            item.optBoolean("mine", false),
                            item.optDouble("updated", 0.0),
                            if (item.isNull("author_id")) "" else item.optString("author_id", ""),
                            if (item.isNull("category")) "" else item.optString("category", ""),
                            item.optJSONArray("tags").let { ta ->
                                if (ta == null) emptyList() else LinkedHashSet<String>().apply {
                                    for (j in 0 until ta.length()) {
                                        if (!ta.isNull(j)) {
                                            val t = ta.optString(j, "").trim()
                                            if (t.isNotEmpty()) add(t)
                                        }
                                    }
                                }.toList()
                            },
                            if (item.isNull("info")) "" else item.optString("info", ""),
                            if (item.isNull("pack")) "" else item.optString("pack", ""),
                            item.optBoolean("private", false),
                            item.optBoolean("listed", false),
                        ),
                    )
                }
            }
        }

    /**
     * Skips a preset whose graph file exists and whose stamp equals its rating, which must be
     * positive; the -1.0 default forces a fetch. Otherwise it stores the "graph" object from
     * /presets/<id> and a stamp, taking the server's "updated" when the list rating is 0 or less.
     * It stops at the first failure, after reporting a timeout or an unreachable base to EndpointSelector;
     * earlier downloads are kept.
     */
    @JvmStatic
    fun downloadGraphs(base: String, list: ArrayList<Preset>) {
        for (preset in list) {
            val presetId = preset.presetId
            var existsKey = preset.rating
            val stamp = readCacheFile("graph-$presetId.stamp")?.toDoubleOrNull() ?: -1.0
            val graphFile = cacheFile("graph-$presetId.json")
            if (graphFile != null && graphFile.exists() && existsKey > 0.0 && stamp == existsKey) {
                continue
            }
            val nc = HttpFetcher(base)
            try {
                val conn = openConnection2(base, 10000, "${apiBase(base)}/presets/$presetId")
                val text = try {
                    String(nc.fetchBytes(conn), Charsets.UTF_8)
                } finally {
                    conn.disconnect()
                }
                val obj = JSONObject(text)
                writeCacheFile("graph-$presetId.json", obj.getJSONObject("graph").toString())
                if (!(existsKey > 0.0)) {
                    existsKey = obj.optDouble("updated", 0.0)
                }
                writeCacheFile("graph-$presetId.stamp", existsKey.toString())
            } catch (e: Exception) {
                if (e is SocketTimeoutException && nc.connectStarted) {
                    EndpointSelector.markFailed(base)
                } else if (!nc.responded) {
                    EndpointSelector.markFailed(nc.baseUrl as String)
                }
                return
            }
        }
    }

    /**
     * fresh is true when there is no token or the caller asked for mine-only. Only when it is
     * false are cached own presets merged in. Each missing entry goes before the first fresh entry
     * it is newer than. For example, fresh entries updated 30 and 10 with missing entries in order
     * 20 and 5 give 30, 20, 10, 5.
     */
    @JvmStatic
    fun refreshList(body: String, list: ArrayList<Preset>, isMineOnly: Boolean): List<Preset> {
        val fresh = !(apiToken != null && !isMineOnly)
        var savedBody = body
        var finalList: ArrayList<Preset> = list
        if (!fresh) {
            // свои пресеты из прежнего списка, которых нет в ответе, вставляются по времени обновления
            var mergedBody = body
            val cachedText = readCacheFile("list.json")
            if (cachedText != null) {
                try {
                    val freshArr = parseJsonArray(body)
                    val freshIds = HashSet<String>()
                    for (j in 0 until freshArr.length()) {
                        val item = freshArr.optJSONObject(j)
                        if (item != null) {
                            freshIds.add(item.optString("id", ""))
                        }
                    }
                    val cachedArr = parseJsonArray(cachedText)
                    val missing = ArrayList<JSONObject>()
                    for (j in 0 until cachedArr.length()) {
                        val item = cachedArr.optJSONObject(j) ?: continue
                        val id = item.optString("id", "")
                        if (id.isNotEmpty() && id !in freshIds && item.optBoolean("mine", false)) {
                            missing.add(item)
                        }
                    }
                    if (missing.isNotEmpty()) {
                        if (missing.size > 1) {
                            missing.sortWith(ComparatorFactory(1))
                        }
                        val merged = JSONArray()
                        var ci = 0
                        for (k in 0 until freshArr.length()) {
                            val updated = freshArr.optJSONObject(k)?.optDouble("updated", 0.0) ?: 0.0
                            while (ci < missing.size && missing[ci].optDouble("updated", 0.0) > updated) {
                                merged.put(missing[ci])
                                ci++
                            }
                            merged.put(freshArr.opt(k))
                        }
                        while (ci < missing.size) {
                            merged.put(missing[ci])
                            ci++
                        }
                        mergedBody = merged.toString()
                    }
                } catch (ignored: Exception) {
                }
            }
            // The merged text is re-parsed. If that fails, both the original list and the original
            // body are kept, so the file and the result stay consistent.
            if (mergedBody != body) {
                try {
                    finalList = parsePresetList(mergedBody)
                    savedBody = mergedBody
                } catch (ignored: Exception) {
                }
            }
        }
        writeCacheFile("list.json", savedBody)
        // The own-preset index is read again from the new list.json on the next lookup miss.
        synchronized(cacheLock) {
            cacheLoaded = false
        }
        // Rebuilt from the final list, so classifyPreset no longer needs to read the file.
        knownPresetIds = finalList.mapTo(HashSet()) { it.presetId }
        try {
            val activeTrusted = ArrayList<String>()
            try {
                for (tag in SavedPacks.SAVED_PACKS.visibleIds) {
                    val pack = Services.getServices().readCachedPack(tag as String)
                    if (pack != null) {
                        for (p in pack.effects) {
                            activeTrusted.add(p as String)
                        }
                    }
                }
                for (bundle in Services.getServices().listPacks()) {
                    for (p in (bundle as PackData).effects) {
                        activeTrusted.add(p as String)
                    }
                }
            } catch (e: Exception) {
            }
            val keep = HashSet<String>()
            for (p in finalList) {
                keep.add(p.presetId)
            }
            // IDs in the list, in any saved pack or in any bundle keep their cache files and
            // memory thumbnails.
            val confirmed = keep + activeTrusted
            // удаляем кешированные файлы пресетов, которых больше нет ни в списке, ни в паках
            val dir = cacheDir
            if (dir != null) {
                val names = dir.list()
                if (names != null) {
                    val stale = names.filter { name ->
                        val piece = CacheKeys.extractFileId(name)
                        piece != null && piece !in confirmed
                    }
                    for (name in stale) {
                        try {
                            File(dir, name).delete()
                        } catch (e: Exception) {
                        }
                    }
                    val unused = CacheKeys.unusedThumbKeys(LinkedHashSet(confirmed), getThumbnailCache().snapshot().keys)
                    for (key in unused) {
                        getThumbnailCache().remove(key as String)
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Records the mode as "1" or "0" and keeps listIsMineOnly in step with it.
        writeCacheFile("list.mine", if (fresh) "1" else "0")
        listIsMineOnly = fresh
        listRefreshPending = false
        return finalList
    }

    /**
     * Runs the refresh on a new thread with the given result callback.
     */
    @JvmStatic
    fun refreshAsync(onResult: (Any?, Any?) -> Unit) {
        Thread(MultiTaskRunnable(ValueFactory(22), ValueFactory(15), onResult, h_2(19), 4, false)).start()
    }

    /**
     * Keeps only IDs that match FeedJson.ID_PATTERN and queries them in batches. For example, 250
     * IDs give requests of 100, 100 and 50. Each response must parse as a JSON array. Any failure
     * returns null for the whole call and discards earlier batches. No valid IDs gives an empty
     * list without any request.
     */
    fun validateBatches(presetIds: LinkedHashSet<String>, fallback: TaskDispatcher): ArrayList<String>? {
        val result = ArrayList<String>()
        val validIds = ArrayList<String>()
        for (id in presetIds) {
            if (FeedJson.ID_PATTERN.matches(id)) {
                validIds.add(id)
            }
        }
        // запросы пачками по 100 id
        val batches = validIds.distinct().chunked(100).map { it.joinToString(",") }
        for (ids in batches) {
            try {
                val response = fetchRoot(ListFilterFunction(ids, 2), fallback)
                val responseBody = String(response.data, Charsets.UTF_8)
                parseJsonArray(responseBody)
                result.add(responseBody)
            } catch (e: Exception) {
                return null
            }
        }
        return result
    }
}
