/*
 * Implements an LRU cache from String keys to Bitmaps whose capacity is counted in bytes of bitmap
 * memory rather than in entries.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    /**
     * Charges each entry its allocated byte count, e.g. a 100×100 ARGB_8888 bitmap costs 40,000.
     * The key and value must be non-null or the Kotlin check throws.
     */
    @Override // android.util.LruCache
    public final int sizeOf(Object obj, Object obj2) {
        String str = (String) obj;
        Bitmap value = (Bitmap) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        return value.getAllocationByteCount();
    }

    /**
     * i is the byte budget: LruCache evicts least recently used entries once the summed sizes
     * exceed it, and it rejects a value of zero or less.
     */
    public BitmapCache(int i) {
        super(i);
    }
}
