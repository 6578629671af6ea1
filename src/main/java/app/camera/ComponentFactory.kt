/*
 * Builds one of many unrelated objects on demand, chosen by the integer kind given at
 * construction: lists of stream combinations, executors, main-thread handlers, a bitmap cache,
 * plain values, or a set of indices parsed from a system property. Each invoke call runs the
 * chosen branch afresh, so executors, handlers, caches and lists are new instances on every call
 * and nothing is shared between calls.
 */
package app.camera

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.camera.internal.SessionLock
import app.ui.BitmapCache
import app.ui.NamedThreadFactory
import config.CameraConfig
import java.util.BitSet
import java.util.concurrent.Executors
import profile.ProfileFactory
import stream.StreamCombination
import stream.StreamFormat
import stream.StreamSettings
import stream.StreamSize
import tracking.Tracker

/**
 * Kind is fixed for the instance's lifetime; any value without its own branch, including
 * negatives, falls through to the else branch.
 */
class ComponentFactory(
    private val kind: Int
) : () -> Any {

    /**
     * The config is not read; kind 18 has no branch of its own, so an instance built this way
     * always yields the backported-fix index set.
     */
    constructor(config: CameraConfig) : this(kind = 18)

    override fun invoke(): Any = when (kind) {
        // Two single-stream PRIV combinations come first, then the pairs from each
        // StreamCombinations.forSizes call are appended in the listed order, so the list order
        // follows these calls.
        0 -> {
            val option = StreamSettings.DEFAULT
            val combinations = ArrayList<StreamCombination>()
            val single1080p = StreamCombination()
            single1080p.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, option))
            combinations.add(single1080p)
            val single720p = StreamCombination()
            single720p.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S720P_16_9, option))
            combinations.add(single720p)
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S1080P_16_9, StreamSize.MAXIMUM_16_9))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S1080P_16_9, StreamSize.UHD))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S1080P_16_9, StreamSize.S1440P_16_9))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S1080P_16_9, StreamSize.S1080P_16_9))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S720P_16_9, StreamSize.MAXIMUM_16_9))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S720P_16_9, StreamSize.UHD))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S720P_16_9, StreamSize.S1080P_16_9))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.X_VGA, StreamSize.MAXIMUM_4_3))
            combinations.addAll(StreamCombinations.forSizes(StreamSize.S1080P_4_3, StreamSize.MAXIMUM_4_3))
            combinations
        }

        // Each combination holds two or three streams, all built with the default settings; the
        // last one puts a YUV stream between two identical 1080p PRIV profiles.
        1 -> {
            val option = StreamSettings.DEFAULT
            val combinations = ArrayList<StreamCombination>()
            val twice1080p = StreamCombination()
            twice1080p.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, option))
            twice1080p.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, option))
            combinations.add(twice1080p)
            val with1440p = StreamCombination()
            with1440p.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, option))
            with1440p.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1440P_16_9, option))
            combinations.add(with1440p)
            val withUhd = StreamCombination()
            withUhd.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, option))
            withUhd.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.UHD, option))
            combinations.add(withUhd)
            val withYuv = StreamCombination()
            withYuv.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, option))
            withYuv.add(ProfileFactory.create(StreamFormat.YUV, StreamSize.S1080P_16_9, option))
            withYuv.add(ProfileFactory.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, option))
            combinations.add(withYuv)
            combinations
        }

        2 -> Tracker()

        3 -> SessionLock()

        // Each call returns a new two-thread pool whose threads come from NamedThreadFactory(0);
        // nothing here shuts it down.
        4 -> Executors.newFixedThreadPool(2, NamedThreadFactory(0))

        5 -> Handler(Looper.getMainLooper())

        6 -> Unit

        7 -> Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(1))

        8 -> Unit

        // A quarter of the heap, at most 96 MiB
        9 -> BitmapCache(minOf(Runtime.getRuntime().maxMemory() / 4, 100663296L).toInt())

        10 -> Executors.newFixedThreadPool(2)

        11 -> Executors.newFixedThreadPool(3)

        12 -> Handler(Looper.getMainLooper())

        13 -> Int.MAX_VALUE

        14 -> Executors.newSingleThreadExecutor(NamedThreadFactory(3))

        15 -> Executors.newSingleThreadExecutor(NamedThreadFactory(5))

        16 -> Handler(Looper.getMainLooper())

        // Exact, case-sensitive comparison of the build brand against the literal.
        17 -> Build.BRAND == "google"

        // Indices of the backported fixes that the system property marks as present
        else -> {
            // Key of the system property expected to hold comma-separated decimal longs that
            // together form a bitset.
            val SYSTEM_PROPERTY_ALIAS_BITSET: String =
                "ro.build.backported_fixes.alias_bitset.long_list"
            // SystemProperties is reached by reflection; any failure, such as the class or method
            // being absent, yields the empty string, which produces no entries below.
            val sysProp: String = try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                systemProperties
                    .getMethod("get", String::class.java, String::class.java)
                    .invoke(systemProperties, SYSTEM_PROPERTY_ALIAS_BITSET, "") as String
            } catch (e: Exception) {
                ""
            }
            val aliases = ArrayList<Long>(10)
            // Entries are parsed left to right; an empty string splits into one empty entry, which
            // fails toLong at once, so aliases stays empty.
            for (longString in sysProp.split(',')) {
                try {
                    aliases.add(longString.toLong())
                } catch (e: NumberFormatException) {
                    // Stop at the first entry that is not a number
                    break
                }
            }
            // Each long supplies 64 bits, lowest bit first: "5" sets bits 0 and 2, while "0,1"
            // sets only bit 64.
            val bitSet = BitSet.valueOf(aliases.toLongArray())
            // size() counts allocated bits, not set bits; valueOf drops trailing zero longs, so
            // this is 0 when nothing parsed or every entry is zero, and otherwise it only sets the
            // result's initial capacity.
            val size = bitSet.size()
            if (size == 0) {
                emptySet<Int>()
            } else {
                buildSet(size) {
                    var index = 0
                    // Index 0 is tested directly, then the loop jumps with nextSetBit; for "5" it
                    // adds 0, jumps to 2 and adds it, then nextSetBit(3) returns -1 and ends the
                    // loop.
                    while (index >= 0) {
                        if (bitSet.get(index)) {
                            add(index)
                        }
                        // Stops before index + 1 would overflow to a negative value.
                        if (index == Int.MAX_VALUE) {
                            break
                        }
                        index = bitSet.nextSetBit(index + 1)
                    }
                }
            }
        }
    }
}
