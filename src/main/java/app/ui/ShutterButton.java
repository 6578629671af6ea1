/*
 * Draws a round camera shutter and turns touches into photo or video callbacks: a tap calls
 * onPhoto, and while recording, releasing the press stops recording and calls onVideoStop. A
 * handler on the main looper holds two posted runnables, a long-press runnable scheduled 700 ms
 * after touch down and a recording ticker, and they are removed on release, stop, reset and
 * detach. onDraw reads the press, recording and preview state that the touch code and setters
 * change, and those changes call invalidate to repaint.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.qualaza.app.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ShutterButton extends View {

    /**
     * onPhoto and onVideoStop are called from onTouchEvent, each only when non-null; a null
     * callback just drops the event.
     */
    public Function0 onPhoto;
    public Function0 onVideoStart;
    public Function0 onVideoStop;
    public Bitmap previewBitmap;
    /**
     * When true the white disc and preview are skipped and only the ring is drawn.
     */
    public boolean centerHidden;
    /**
     * Built from previewBitmap by setPreviewBitmap and null whenever the bitmap is null; onDraw
     * needs both to draw the preview.
     */
    public BitmapShader previewShader;
    public boolean recording;
    /**
     * True between touch down and up or cancel; it shrinks the center to 94% and an up event only
     * counts as a tap while it is set.
     */
    public boolean pressed;
    /**
     * Cleared on every down and after every up or cancel; while true, a release that is not
     * stopping a recording fires nothing.
     */
    public boolean longPressed;
    /**
     * Compared with System.currentTimeMillis in onDraw to size the progress arc.
     */
    public long recordStartMillis;
    /**
     * Duration that fills the whole progress ring, 60000 ms unless changed with setMaxMillis.
     */
    public long maxMillis;
    public final Paint ringPaint;
    public final Paint progressPaint;
    public final Paint fillPaint;
    public final Paint previewPaint;
    /**
     * shaderMatrix and arcRect are reused on every draw so onDraw allocates nothing.
     */
    public final Matrix shaderMatrix;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread alongside the touch and
     * draw code.
     */
    public final Handler handler;
    public final RectF arcRect;
    public final androidx.lifecycle.r_2 recordingTicker;
    public final androidx.activity.i_2 longPressRunnable;

    public final boolean getCenterHidden() {
        return this.centerHidden;
    }

    public final Function0 getOnPhoto() {
        return this.onPhoto;
    }

    public final Function0 getOnVideoStart() {
        return this.onVideoStart;
    }

    public final Function0 getOnVideoStop() {
        return this.onVideoStop;
    }

    public final Bitmap getPreviewBitmap() {
        return this.previewBitmap;
    }

    /**
     * Skips invalidate when the value is unchanged, avoiding a needless redraw.
     */
    public final void setCenterHidden(boolean value) {
        if (this.centerHidden == value) {
            return;
        }
        this.centerHidden = value;
        invalidate();
    }

    public final void setOnPhoto(Function0 callback) {
        this.onPhoto = callback;
    }

    public final void setOnVideoStart(Function0 callback) {
        this.onVideoStart = callback;
    }

    public final void setOnVideoStop(Function0 callback) {
        this.onVideoStop = callback;
    }

    /**
     * Compares by identity, so passing the same Bitmap object again keeps the existing shader;
     * CLAMP tiling repeats edge pixels if the crop ever leaves a gap.
     */
    public final void setPreviewBitmap(Bitmap bitmap) {
        if (this.previewBitmap == bitmap) {
            return;
        }
        this.previewBitmap = bitmap;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        this.previewShader = bitmap != null ? new BitmapShader(bitmap, tileMode, tileMode) : null;
        invalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        float strokeWidth = LayoutUtils.dpToPx(this, 3.5f);
        Paint ring = this.ringPaint;
        ring.setStrokeWidth(strokeWidth);
        Paint progress = this.progressPaint;
        progress.setStrokeWidth(strokeWidth);
        // Radius sits half a stroke inside the view edge so the ring is not clipped; e.g. width 80
        // px with a 7 px stroke gives 40 - 3.5 = 36.5 px.
        float radius = (getWidth() / 2.0f) - (strokeWidth / 2.0f);
        float scale = this.pressed ? 0.94f : 1.0f;
        Paint fill = this.fillPaint;
        // The center disc is drawn only while idle; during recording the red square takes its
        // place.
        if (!this.centerHidden && !this.recording) {
            fill.setColor(AppColors.white);
            canvas.drawCircle(centerX, centerY, (LayoutUtils.dpToPx(this, 60.0f) / 2.0f) * scale, fill);
            Bitmap bitmap = this.previewBitmap;
            Shader shader = this.previewShader;
            if (bitmap != null && shader != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // The 64 dp preview circle is larger than the 60 dp white disc, so a present
                // preview covers the disc completely.
                float previewRadius = (LayoutUtils.dpToPx(this, 64.0f) / 2.0f) * scale;
                float diameter = previewRadius * 2.0f;
                // Center-crop the preview into the inner circle
                float fitScale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
                Matrix matrix = this.shaderMatrix;
                // Example: a 128 px circle and a 256x128 bitmap give fitScale max(0.5, 1) = 1, so
                // the bitmap is drawn full size, shifted by (cx - 128, cy - 64), with its sides
                // cropped by the circle.
                matrix.setScale(fitScale, fitScale);
                matrix.postTranslate(centerX - ((bitmap.getWidth() * fitScale) / 2.0f), centerY - ((bitmap.getHeight() * fitScale) / 2.0f));
                shader.setLocalMatrix(matrix);
                Paint preview = this.previewPaint;
                preview.setShader(shader);
                canvas.drawCircle(centerX, centerY, previewRadius, preview);
            }
        }
        canvas.drawCircle(centerX, centerY, radius, ring);
        if (this.recording) {
            // Fraction of maxMillis elapsed, clamped to 0..1; e.g. 15 s into a 60000 ms limit
            // gives 0.25, a 90 degree arc that starts at the top (-90 degrees) and sweeps
            // clockwise.
            float elapsed = RangesKt.coerceIn(((float) (System.currentTimeMillis() - this.recordStartMillis)) / ((float) this.maxMillis), 0.0f, 1.0f);
            RectF rectF = this.arcRect;
            rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            canvas.drawArc(rectF, -90.0f, elapsed * 360.0f, false, progress);
            fill.setColor(AppColors.red);
            // Stop square with a half side of 0.4 of the ring radius and corners rounded at 0.42
            // of that half side.
            float halfSide = radius * 0.4f;
            float corner = halfSide * 0.42f;
            canvas.drawRoundRect(centerX - halfSide, centerY - halfSide, centerX + halfSide, centerY + halfSide, corner, corner, fill);
        }
    }

    public final boolean getBusy() {
        // True while recording, or while a long press is in effect before the finger lifts.
        return this.recording || this.longPressed;
    }

    public final long getMaxMillis() {
        return this.maxMillis;
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Handler handler = this.handler;
        // Removing both runnables keeps them from running against a view that has left the window.
        handler.removeCallbacks(this.recordingTicker);
        handler.removeCallbacks(this.longPressRunnable);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int actionMasked = event.getActionMasked();
        androidx.activity.i_2 longPress = this.longPressRunnable;
        Handler handler = this.handler;
        // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; moves and all other actions go to the
        // default View handling.
        if (actionMasked != 0) {
            if (actionMasked != 1 && actionMasked != 3) {
                return super.onTouchEvent(event);
            }
            boolean wasPressed = this.pressed;
            this.pressed = false;
            // Lifting before the 700 ms delay cancels the long press, so longPressed stays false
            // and the release yields a photo.
            handler.removeCallbacks(longPress);
            invalidate();
            // Cancel never fires a callback; only an up that follows this view's own down counts.
            if (event.getActionMasked() == 1 && wasPressed) {
                super.performClick();
                if (this.recording) {
                    if (this.recording) {
                        this.recording = false;
                        // Stopping removes the ticker before calling onVideoStop, so no tick runs
                        // after the stop callback.
                        handler.removeCallbacks(this.recordingTicker);
                        Function0 stopCallback = this.onVideoStop;
                        if (stopCallback != null) {
                            stopCallback.invoke();
                        }
                        invalidate();
                    }
                } else if (!this.longPressed) {
                    Function0 photoCallback = this.onPhoto;
                    if (photoCallback != null) {
                        photoCallback.invoke();
                    }
                }
            }
            // Cleared after the callbacks have been chosen, so the next gesture starts from a
            // plain press.
            this.longPressed = false;
            handled = true;
        } else {
            this.pressed = true;
            this.longPressed = false;
            invalidate();
            // Removing before posting keeps at most one long press pending when downs arrive in
            // quick succession.
            handler.removeCallbacks(longPress);
            handler.postDelayed(longPress, 700L);
            handled = true;
        }
        return handled;
    }

    @Override // android.view.View
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /** Back to idle: no recording, no press and no pending ticker or long press. */
    public final void reset() {
        this.recording = false;
        this.pressed = false;
        this.longPressed = false;
        handler.removeCallbacks(this.recordingTicker);
        handler.removeCallbacks(this.longPressRunnable);
        invalidate();
    }

    public final void setMaxMillis(long millis) {
        this.maxMillis = millis;
    }

    public ShutterButton(MainActivity mainActivity) {
        super(mainActivity);
        // Paint flag 1 is ANTI_ALIAS_FLAG; ring and progress paints stroke, and the progress arc
        // gets round caps.
        Paint ring = new Paint(1);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(AppColors.white);
        this.ringPaint = ring;
        Paint progress = new Paint(1);
        progress.setStyle(Paint.Style.STROKE);
        progress.setColor(AppColors.red);
        progress.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint = progress;
        Paint fill = new Paint(1);
        fill.setColor(AppColors.white);
        this.fillPaint = fill;
        this.previewPaint = new Paint(1);
        this.shaderMatrix = new Matrix();
        this.handler = new Handler(Looper.getMainLooper());
        this.arcRect = new RectF();
        this.maxMillis = 60000L;
        this.recordingTicker = new androidx.lifecycle.r_2(7, this);
        this.longPressRunnable = new androidx.activity.i_2(16, this);
        setClickable(true);
        setContentDescription(Translations.translate("Затвор: нажмите для фото, удержите для видео"));
    }
}
