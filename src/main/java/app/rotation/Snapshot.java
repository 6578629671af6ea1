/*
 * A view as it looked before a screen turn: its picture (null when none was taken), its centre in
 * window coordinates, its size, rotation and alpha.
 */
package app.rotation;

import android.graphics.Bitmap;
import android.view.View;

public final class Snapshot {
    public final View view;
    public final Bitmap bitmap;
    public final float centerX;
    public final float centerY;
    public final float width;
    public final float height;
    public final float rotation;
    public final float alpha;

    public Snapshot(View view, Bitmap bitmap, float centerX, float centerY, float width, float height, float rotation, float alpha) {
        this.view = view;
        this.bitmap = bitmap;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.alpha = alpha;
    }
}
