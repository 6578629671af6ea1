/*
 * Pairs a bitmap with a flag that says whether it came from a cache.
 */
package app.author;

import android.graphics.Bitmap;

public final class ThumbResult {
    public final Bitmap bitmap;
    public final boolean fromCache;
    public ThumbResult(Bitmap bitmap, boolean fromCache) {
        this.bitmap = bitmap;
        this.fromCache = fromCache;
    }
}
