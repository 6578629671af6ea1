/*
 * Acts as a zero-argument supplier whose result is picked by type. Some cases return constants,
 * clock readings or shared app objects. Others build a new interpolator, cache, executor or
 * handler on each call, so each caller owns what it receives. The last case merges pinned and
 * recent entries into a short ordered list.
 */
package app.rotation

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.animation.PathInterpolator
import app.gallery.NamedThreadFactory
import app.author.PresetRepository
import app.author.BitmapCache
import app.capture.AppInfo
import app.author.UsageTracker
import auth.signin.DecorWrapper
import java.lang.reflect.Method
import java.util.BitSet
import java.util.concurrent.Executors

class ValueFactory(val type: Int) : () -> Any? {

    /**
     * The decor argument is not stored; this always yields the property-derived bit set of type 2.
     */
    constructor(decor: DecorWrapper) : this(2)

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                return PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
            }
            1 -> {
                return Build.BRAND == "google"
            }
            2 -> {
                var s4: String
                try {
                    // The property is read by reflection, and any failure falls back to an empty
                    // string, which yields an empty set below.
                    val cls: Class<*> = Class.forName("android.os.SystemProperties")
                    val get: Method = cls.getMethod("get", String::class.java, String::class.java)
                    s4 = get.invoke(cls, "ro.build.backported_fixes.alias_bitset.long_list", "") as String
                }
                catch (t: Exception) {
                    s4 = ""
                }
                // Parse leading numeric words; stop at the first entry that is not a number.
                val els: List<Long> = buildList {
                    // An empty string splits to one empty entry that fails to parse, so "" gives
                    // no words, and "12,34,x,56" gives only 12 and 34.
                    for (el in s4.split(',')) {
                        try {
                            add(el.toLong())
                        }
                        catch (e: NumberFormatException) {
                            break
                        }
                    }
                }
                // Each long supplies 64 bits in little-endian order, so "5,1" sets bits 0, 2 and
                // 64.
                val bs: BitSet = BitSet.valueOf(els.toLongArray())
                val size = bs.size()
                // size() is zero only when no words were parsed, which returns early with an empty
                // set.
                if (size == 0) {
                    return emptySet<Int>()
                }
                val y: Set<Int> = buildSet(size) {
                    var j = 0
                    // nextSetBit returns -1 after the last set bit, which ends the loop.
                    while (j >= 0) {
                        if (bs.get(j)) {
                            add(j)
                        }
                        // Stopping at Int.MAX_VALUE keeps j + 1 from overflowing.
                        if (j == Int.MAX_VALUE) {
                            break
                        }
                        j = bs.nextSetBit(j + 1)
                    }
                }
                return y
            }
            3 -> {
                return SystemClock.elapsedRealtime()
            }
            4 -> {
                return Unit
            }
            5 -> {
                return Unit
            }
            6 -> {
                return java.lang.Boolean.TRUE
            }
            7 -> {
                return Unit
            }
            8 -> {
                return Unit
            }
            9 -> {
                return Unit
            }
            10 -> {
                return Unit
            }
            11 -> {
                return 0
            }
            12 -> {
                return null
            }
            13 -> {
                val runtime: Runtime = Runtime.getRuntime()
                val maxMemory: Long = runtime.maxMemory()
                // The cache gets a quarter of the maximum heap, capped at 96 MiB: a 256 MiB heap
                // gives 64 MiB, and a 512 MiB heap gives the 96 MiB cap.
                val cacheSize: Int = minOf(maxMemory / 4, 96L * 1024 * 1024).toInt()
                return BitmapCache(cacheSize)
            }
            14 -> {
                // The pending action runs only when one is set; this case always returns Unit.
                PresetRepository.pendingAction?.perform()
                return Unit
            }
            15 -> {
                // The ids of the saved list, which the feed refresh checks against the remote feed.
                return UsageTracker.savedTracker.visibleIds
            }
            16 -> {
                return AppInfo.current()
            }
            17 -> {
                // The API base the preset delete goes to.
                var e4: String = AppInfo.current()
                return e4
            }
            18 -> {
                // A new fixed pool is created per call, so each caller must shut down its own
                // pool.
                var from: java.util.concurrent.ExecutorService = Executors.newFixedThreadPool(2)
                return from
            }
            19 -> {
                return AppInfo.current()
            }
            20 -> {
                var from2: java.util.concurrent.ExecutorService = Executors.newFixedThreadPool(3)
                return from2
            }
            21 -> {
                return Handler(Looper.getMainLooper())
            }
            22 -> {
                return AppInfo.current()
            }
            23 -> {
                // Each call creates its own single-thread scheduler using the factory built with
                // 5, as the 6 below does.
                return Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(5))
            }
            24 -> {
                return java.lang.Boolean.FALSE
            }
            25 -> {
                return Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(6))
            }
            26 -> {
                // A verified base, or null when none is known.
                return AppInfo.verifiedHost()
            }
            27 -> {
                return AppInfo.current()
            }
            28 -> {
                return SystemClock.uptimeMillis()
            }
            else -> {
                var linkedHashSet: LinkedHashSet<Any?> =
                    LinkedHashSet<Any?>()
                // ensureLoaded runs before pinned and recent are read.
                AppInfo.ensureLoaded()
                linkedHashSet.addAll(AppInfo.pinned)
                linkedHashSet.addAll(AppInfo.recent())
                // The set drops duplicates while keeping pinned entries first, and take(8) returns
                // a list of at most eight.
                return linkedHashSet.take(8)
            }
        }
    }
}
