/*
 * One home tab label's slide target, built by AppHelper.buildSlideTargets: the label's text box
 * and the square around its bounds, the snapshot bitmap of the label (null when it could not be
 * drawn) and the label's offset x, y from the home, where SlideOverlayView draws the snapshot.
 */
package app.ui;

import android.graphics.Bitmap;

public final class CameraStateError {
    public final WordBox word;
    public final FloatRect bounds;
    public final Bitmap snapshot;
    public final float x;
    public final float y;

    public CameraStateError(WordBox word, FloatRect bounds, Bitmap snapshot, float x, float y) {
        this.word = word;
        this.bounds = bounds;
        this.snapshot = snapshot;
        this.x = x;
        this.y = y;
    }
}
