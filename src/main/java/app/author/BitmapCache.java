/*
 * LRU cache of bitmaps keyed by string that counts its size in bytes instead of entries.
 */
package app.author;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

// Entries are weighed by their bitmap's allocation size in bytes.
public final class BitmapCache extends LruCache<String, Bitmap> {
    /**
     * maxSize is a byte budget. Example: with 8 MB, two bitmaps of 4 MB each fill the cache, and
     * adding a third evicts the least recently used one.
     */
    public BitmapCache(int maxSize) { super(maxSize); }
    @Override
    public final int sizeOf(String key, Bitmap value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return value.getAllocationByteCount();
    }
}
