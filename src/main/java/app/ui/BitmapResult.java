/*
 * Holds, unchanged after construction, a bitmap together with a flag saying whether it is
 * mirrored.
 */
package app.ui;

import android.graphics.Bitmap;

public final class BitmapResult {
    public final Bitmap bitmap;

    public final boolean mirrored;

    public BitmapResult(Bitmap bitmap, boolean mirrored) {
        this.bitmap = bitmap;
        this.mirrored = mirrored;
    }
}
