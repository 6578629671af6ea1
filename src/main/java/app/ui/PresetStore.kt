/*
 * Caches preset thumbnails, the preset list and per-preset graph files, in memory and in files
 * under directory. A thumbnail request enters through requestThumb, which queues callers that
 * share a key. A pool thread then tries loadCachedThumb (memory, then a disk copy checked against
 * its stamp) and falls back to fetchThumb over HTTP. deliver hands the result to every queued
 * callback on the main thread. parseList turns list JSON into EffectItem objects, syncGraphs
 * refreshes graph files, and clearMine rewrites the cached list; every disk helper does nothing
 * until directory is set.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executors
import app.author.HttpException
import network.NodeRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PresetStore  {
    /**
     * Sent as a header only to bases EndpointSelector knows, and while set it also turns off
     * redirect following on those connections.
     */
    @Volatile @JvmField var qualaZaToken: String? = null
    @Volatile @JvmField var userName: String? = null
    @Volatile @JvmField var guest: Boolean = true
    @JvmField var directory: File? = null
    @Volatile @JvmField var listLoading: Boolean = false
    @Volatile @JvmField var needsReload: Boolean = true
    @Volatile @JvmField var listVersion: Int = 0

    /**
     * Holds at most 50 bitmaps keyed by thumbKey strings; sizeOf is not overridden, so LruCache
     * counts entries, not bytes.
     */
    private val thumbCache: Lazy<LruCache<String, Bitmap>> = lazy { LruCache(50) }
    /**
     * Up to three thumbnail loads run at once; the executors and handler are lazy, so nothing is
     * created before first use.
     */
    @JvmField val thumbExecutor = lazy { Executors.newFixedThreadPool(3) }
    val listExecutor = lazy { Executors.newSingleThreadExecutor() }
    // Ожидающие колбэки миниатюр по ключу: повторный запрос того же ключа не запускает загрузку.
    val pendingThumbs = HashMap<String, ArrayList<(BitmapResult?) -> Any?>>()
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    /**
     * For a base B this yields "B/qualaza/api", the prefix for the presets endpoints.
     */
    @JvmStatic fun apiUrl(base: String) = "$base/qualaza/api"

    /**
     * Returns null until directory is set, which is how every read, write and delete below skips
     * disk I/O.
     */
    fun cacheFile(name: String): File? {
        val dir = directory
        if (dir != null) return File(dir, name)
        return null
    }

    /**
     * With a key, this removes and runs the whole queue requestThumb built for it, onDone
     * included, so onDone is not added a second time. With a null key only onDone runs. Removing
     * the queue under the lock means a request that arrives afterwards starts a new load instead
     * of joining a finished one. Callbacks run on the main thread in the order they were queued.
     */
    @JvmStatic fun deliver(key: String?, onDone: (BitmapResult?) -> Any?, result: BitmapResult?) {
        val callbacks: List<(BitmapResult?) -> Any?> = if (key == null) {
            listOf(onDone)
        } else {
            synchronized(pendingThumbs) {
                pendingThumbs.remove(key) ?: emptyList()
            }
        }
        mainHandler.value.post { for (callback in callbacks) callback(result) }
    }

    /**
     * With an id the thumb endpoint is used; without one, url is resolved against the current base
     * and nothing is cached. The result's failed flag asks the caller to retry later; a null
     * bitmap with failed false means there is nothing to fetch.
     */
    fun fetchThumb(url: String, id: String, updated: Double, tw: Int, th: Int, key: String?): BitmapResult {
        val diskName = if (id.isEmpty()) null else "thumb-$id.jpg"
        val diskStamp = if (id.isEmpty()) null else "thumb-$id.stamp"
        val base = EndpointSelector.currentBase()
        val request = NodeRequest(base)
        val thumbUrl = if (id.isEmpty()) EndpointSelector.resolveAgainst(url, base)
                       else "${apiUrl(base)}/presets/$id/thumb"
        var bmp: Bitmap? = null
        // failed: миниатюру не получили, но запрос стоит повторить позже.
        var failed = false
        var error: Exception? = null
        try {
            val c = openConnection(base, thumbUrl)
            // disconnect sits in finally so the connection is released even when read throws.
            val bytes = try { request.read(c) } finally { c.disconnect() }
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, sampleOptions(bounds, tw, th))
            // A null decode with no exception means the bytes were not an image; failed is set but
            // request.fail is not called.
            if (bmp == null) {
                failed = true
            } else if (diskName != null) {
                try { cacheFile(diskName)?.writeBytes(bytes) } catch (_: Exception) {}
                // A stamp is written only for a positive updated, so loadCachedThumb has something
                // to compare against. A stamp write error goes through the error path below, so
                // the result can hold a bitmap and failed = true together.
                if (diskStamp != null && updated > 0.0) {
                    try { writeCacheFile(diskStamp, updated.toString()) } catch (e: Exception) { error = e }
                }
            }
        } catch (e: Exception) {
            bmp = null
            error = e
        }
        // Any error reports failure to the request. A 404 or 410 leaves failed false; every other
        // error, including one that is not an HttpException, sets it.
        if (error != null) {
            request.fail()
            // 404/410 — файла нет, повторять бесполезно.
            val s = (error as? HttpException)?.statusCode
            if (s != HttpURLConnection.HTTP_NOT_FOUND && s != HttpURLConnection.HTTP_GONE) failed = true
        }
        if (bmp != null && key != null) thumbCache.value.put(key, bmp)
        // After a failed download an older disk copy is still shown; this fallback is not put in
        // the memory cache.
        if (bmp == null && diskName != null) bmp = cacheFile(diskName)?.let { decodeSampled(it, tw, th) }
        return BitmapResult(bmp, failed)
    }

    /**
     * Each step swallows its own errors so later steps still run, and needsReload is set even if
     * every file step failed.
     */
    fun clearMine(drop: Boolean) {
        listVersion++
        try {
            val file = cacheFile("list.json")
            val text = readCacheFile("list.json")
            if (file != null && text != null) {
                val cleaned = stripMine(text, drop)
                // stripMine returns null for text it cannot parse, so an unreadable cached list is
                // deleted instead of kept.
                if (cleaned != null) file.writeText(cleaned) else file.delete()
            }
        } catch (_: Exception) {}
        try {
            cacheFile("list.mine")?.delete()
        } catch (_: Exception) {}
        needsReload = true
    }

    @JvmStatic fun getThumbCache(): LruCache<String, Bitmap> = thumbCache.value

    // Снимает пометку "mine" (или убирает такие записи совсем при drop).
    fun stripMine(json: String, drop: Boolean): String? {
        try {
            val src = JSONArray(json.trim().removePrefix("\ufeff"))
            val out = JSONArray()
            for (n in 0 until src.length()) {
                val o = src.optJSONObject(n)
                if (o == null) {
                    out.put(src.opt(n))
                    continue
                }
                // For [{"id":"a","mine":true},{"id":"b"}], drop gives [{"id":"b"}] and no drop
                // gives "a" with mine false; non-object elements pass through as they are.
                if (o.optBoolean("mine", false)) {
                    if (drop) continue
                    o.put("mine", false)
                }
                out.put(o)
            }
            return out.toString()
        } catch (_: Exception) {
            return null
        }
    }

    @JvmStatic fun thumbKey(id: String, updated: Double, tw: Int, th: Int) = "thumb:$id@$updated:${tw}x$th"

    fun loadCachedThumb(id: String, updated: Double, tw: Int, th: Int, key: String?): BitmapResult? {
        // Returns null on any miss, which makes requestThumb fall through to fetchThumb.
        if (key != null) thumbCache.value[key]?.let { return BitmapResult(it, false) }
        val diskName = if (id.isEmpty()) null else "thumb-$id.jpg"
        val diskStamp = if (id.isEmpty()) null else "thumb-$id.stamp"
        if (diskName == null || diskStamp == null) return null
        val stamp = readCacheFile(diskStamp)?.toDoubleOrNull()
        // A stored stamp 10.0 against updated 12.0 is a miss; with updated 0 the file is used
        // whatever its stamp says.
        if (stamp != null && updated > 0 && stamp != updated) return null
        val file = cacheFile(diskName) ?: return null
        val bmp = decodeSampled(file, tw, th) ?: return null
        // A file with no stamp is accepted and the stamp is written then, so the next change of
        // updated is detected.
        if (stamp == null && updated > 0) writeCacheFile(diskStamp, updated.toString())
        if (key != null) thumbCache.value.put(key, bmp)
        return BitmapResult(bmp, false)
    }

    @JvmStatic fun openConnection(base: String, url: String): HttpURLConnection {
        val c = URL(url).openConnection() as HttpURLConnection
        // Timeouts are 8 s to connect and 10 s to read, in milliseconds.
        c.connectTimeout = 8000
        c.readTimeout = 10000
        if (EndpointSelector.isKnownBase(base)) {
            val t = qualaZaToken
            if (t != null) {
                c.setRequestProperty("X-QualaZa-Token", t)
                c.instanceFollowRedirects = false
            }
        }
        return c
    }

    /**
     * getJSONObject and getString throw for a non-object element or a missing id, which fails the
     * whole list; every other field has a default.
     */
    @Throws(JSONException::class)
    @JvmStatic fun parseList(json: String): ArrayList<EffectItem> {
        val array = JSONArray(json.trim().removePrefix("\ufeff"))
        val list = ArrayList<EffectItem>(array.length())
        for (n in 0 until array.length()) {
            val o = array.getJSONObject(n)
            val id = o.getString("id")
            val name = o.optString("name",
                    Translations.translate("\u0431\u0435\u0437 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044f"))
            val author = o.optString("author", "")
            val nodes = o.optInt("nodes", 0)
            val mine = o.optBoolean("mine", false)
            val updated = o.optDouble("updated", 0.0)
            // isNull is checked first because org.json's optString turns a JSON null into the text
            // "null".
            val authorId = if (o.isNull("author_id")) "" else o.optString("author_id", "")
            val category = if (o.isNull("category")) "" else o.optString("category", "")
            val tagArray = o.optJSONArray("tags")
            val tags: List<String> = if (tagArray == null) {
                emptyList()
            } else {
                // Tags are trimmed, and nulls, blanks and duplicates are dropped in first-seen
                // order: [" a","a",null,""] becomes ["a"].
                val unique = LinkedHashSet<String>()
                for (k in 0 until tagArray.length()) {
                    if (!tagArray.isNull(k)) {
                        val tag = tagArray.optString(k, "").trim()
                        if (tag.isNotEmpty()) unique.add(tag)
                    }
                }
                unique.toList()
            }
            val info = if (o.isNull("info")) "" else o.optString("info", "")
            val pack = if (o.isNull("pack")) "" else o.optString("pack", "")
            list.add(EffectItem(id, name, author, nodes, mine, updated, authorId, category, tags, info, pack))
        }
        return list
    }

    // Докачивает графы пресетов, чей локальный штамп устарел; на первой ошибке останавливается.
    @JvmStatic fun syncGraphs(base: String, presets: ArrayList<EffectItem>) {
        for (preset in presets) {
            val id = preset.id
            var updated = preset.updatedAt
            // A missing or unreadable stamp reads as -1.0, which never equals a positive updated.
            val stamp = readCacheFile("graph-$id.stamp")?.toDoubleOrNull() ?: -1.0
            val file = cacheFile("graph-$id.json")
            // A preset with updated 0 or less is fetched on every call, since the skip needs a
            // positive stamp match.
            if (file != null && file.exists() && updated > 0.0 && stamp == updated) continue
            val request = NodeRequest(base)
            try {
                val c = openConnection(base, apiUrl(base) + "/presets/" + id)
                val text = try { String(request.read(c), Charsets.UTF_8) } finally { c.disconnect() }
                val obj = JSONObject(text)
                writeCacheFile("graph-$id.json", obj.getJSONObject("graph").toString())
                // When the list gave no positive time, the stamp comes from the response's own
                // updated field.
                if (!(updated > 0.0)) updated = obj.optDouble("updated", 0.0)
                writeCacheFile("graph-$id.stamp", updated.toString())
            } catch (_: Exception) {
                request.fail()
                // Presets after the first failure are left for a later call.
                break
            }
        }
    }

    /**
     * Returns null alike for no directory, a missing file or a read error.
     */
    @JvmStatic fun readCacheFile(name: String): String? {
        try {
            val file = cacheFile(name)
            if (file != null && file.exists()) return file.readText()
        } catch (_: Exception) {}
        return null
    }

    @JvmStatic fun requestThumb(url: String, updated: Double, tw: Int, th: Int, onDone: (BitmapResult?) -> Any?) {
        // The id is the path segment after "/presets/": ".../presets/42/thumb" gives "42". A url
        // without that segment gives an empty id and a null key, so the request is neither queued
        // with others nor cached.
        val rest = url.substringAfter("/presets/", "")
        val slash = rest.indexOf("/")
        val id = if (slash != -1) rest.substring(0, slash) else rest
        val key = if (id.isEmpty()) null else thumbKey(id, updated, tw, th)
        // Lookup and insert share one lock, so two callers for the same key cannot both start a
        // load; a later caller only joins the queue and returns.
        if (key != null && synchronized(pendingThumbs) {
                val waiting = pendingThumbs[key]
                waiting?.add(onDone)
                if (waiting == null) pendingThumbs[key] = arrayListOf(onDone)
                waiting != null
            }) return
        thumbExecutor.value.execute {
            // Runs on a pool thread; deliver then moves the result to the main thread.
            val r = loadCachedThumb(id, updated, tw, th, key) ?: fetchThumb(url, id, updated, tw, th, key)
            deliver(key, onDone, r)
        }
    }

    /**
     * Write errors are swallowed, and a null directory makes this a no-op.
     */
    @JvmStatic fun writeCacheFile(name: String, text: String) {
        try {
            cacheFile(name)?.writeText(text)
        } catch (_: Exception) {}
    }

    /**
     * Returns null for a missing file, an undecodable file or any exception.
     */
    fun decodeSampled(file: File, tw: Int, th: Int): Bitmap? {
        try {
            if (file.exists()) {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, bounds)
                return BitmapFactory.decodeFile(file.absolutePath, sampleOptions(bounds, tw, th))
            }
        } catch (_: Exception) {}
        return null
    }
    fun sampleOptions(bounds: BitmapFactory.Options, tw: Int, th: Int) = BitmapFactory.Options().apply {
        // Парсим сразу в целевом размере.
        var sample = 1
        val bw = bounds.outWidth; val bh = bounds.outHeight
        // Halves while both halved sides still reach the target: 1000x800 for 200x150 gives 2,
        // then 4, and stops because 125 is below 200, so the sample is 4. An unknown or
        // non-positive size keeps 1.
        if (bw > 0 && bh > 0 && tw > 0 && th > 0) while (bw / (sample * 2) >= tw && bh / (sample * 2) >= th) sample *= 2
        inSampleSize = sample
    }
}
