/*
 * Full-screen view that shows a frozen frame during a rotation: it paints black, then draws frame
 * at (frameX, frameY) through the affine map, cut to clip. ScreenTransition fills these fields and
 * invalidates; the view reads them only in onDraw, and shows plain black while the map or frame is
 * missing or the bitmap is recycled.
 */
package app.rotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualaza.app.MainActivity;

public final class FrameOverlayView extends View {
    @Nullable
    public Bitmap frame;
    @Nullable
    public float[] map;
    @Nullable
    public float[] clip;
    public float frameX;
    public float frameY;
    public final Paint paint = new Paint(2);
    public final Matrix matrix = new Matrix();
    /**
     * Flags the transition as active for ScreenTransition; setting it does not change visibility.
     */
    public boolean shown;

    public FrameOverlayView(@NonNull MainActivity activity) {
        super(activity);
        // Starts GONE, never takes clicks and is kept out of accessibility, so it cannot catch
        // input or be announced.
        setVisibility(8);
        setClickable(false);
        setImportantForAccessibility(2);
    }

    @Nullable
    public final float[] getClip() {
        return this.clip;
    }

    public final void setClip(@Nullable float[] clip) {
        this.clip = clip;
    }

    @Nullable
    public final Bitmap getFrame() {
        return this.frame;
    }

    public final void setFrame(@Nullable Bitmap bitmap) {
        this.frame = bitmap;
    }

    public final float getFrameX() {
        return this.frameX;
    }

    public final void setFrameX(float f) {
        this.frameX = f;
    }

    public final float getFrameY() {
        return this.frameY;
    }

    public final void setFrameY(float f) {
        this.frameY = f;
    }

    @Nullable
    public final float[] getMap() {
        return this.map;
    }

    public final void setMap(@Nullable float[] values) {
        this.map = values;
    }

    public final boolean getShown() {
        return this.shown;
    }

    public final void setShown(boolean value) {
        this.shown = value;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        // Opaque black is painted even when there is no frame, hiding whatever is behind the view.
        canvas.drawColor(-16777216);
        float[] map = this.map;
        Bitmap frame = this.frame;
        if (map == null || frame == null || frame.isRecycled()) return;

        float[] values = map;
        // map holds the first two rows of a 3×3 affine matrix in Matrix.setValues order; the third
        // row is fixed at 0, 0, 1, so map needs at least six values.
        float[] affine = new float[]{values[0], values[1], values[2], values[3], values[4], values[5], 0.0f, 0.0f, 1.0f};
        this.matrix.setValues(affine);

        canvas.save();

        float[] clip = this.clip;
        // The clip, as {x, y, width, height}, is applied before concat, so it stays in view
        // coordinates and is not moved by the matrix.
        if (clip != null) {
            float clipX = clip[0];
            float clipY = clip[1];
            float clipWidth = clip[2];
            float clipHeight = clip[3];
            canvas.clipRect(clipX, clipY, clipX + clipWidth, clipY + clipHeight);
        }

        canvas.concat(this.matrix);
        // frameX and frameY place the bitmap before the matrix maps it.
        canvas.drawBitmap(frame, this.frameX, this.frameY, this.paint);
        canvas.restore();
    }
}
