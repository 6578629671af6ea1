/*
 * Draws a camera shutter and turns its touches into either a photo or a video take. A press posts
 * holdRunnable for 700 ms later. startTake then sets recording, resets the take timer and picks
 * HELD or OVER by whether the finger lies in the lock box. Moves switch between HELD and OVER, and
 * a release or cancel may lock the take. A later tap ends it through finishTake, which can pass
 * through ENDING before endTake stops it. onDraw reads the flags, scale, lock progress and start
 * time these steps write, so every change ends with invalidate.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.qualaza.app.MainActivity;

import app.animation.MotionUtils;
import app.camera.AppHelper;
import app.media4.TriggerDetector;
import app.rotation.Bounds;
import app.rotation.ShutterLook;
import app.runtime.ActionRunnable;
import app.ui2.Haptics;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RecordButton extends View {
    /**
     * Holds the current RecordState plus the slop, reach and direction passed to the lock box
     * test; callers use the boolean from setMode to run lock updates only when the mode really
     * changed.
     */
    public final HandleState stateMachine;
    /**
     * Reset at every take start; finishTake arms it and asks it whether the take should stop now.
     */
    public final TriggerDetector takeTimer;

    /**
     * recording runs from startTake until endTake or cancelRecording, armed marks that the current
     * press started a take, and holding that a tracked pointer is down.
     */
    public boolean recording;
    public boolean armed;
    public boolean holding;
    /**
     * Copy of recording taken at press time, so the tap that stops a take is not also read as a
     * photo tap.
     */
    public boolean wasRecording;
    /**
     * elapsedRealtime at take start; feeds the 180000 ms progress trace and the durations logged
     * and handed to the take timer.
     */
    public long recordStartMs;

    /**
     * Host callbacks, each null-checked before use; a null mayRecord lets every hold record.
     */
    public Function0 onVideoStart;
    public Function0 onVideoStop;
    public Function0 onPhoto;
    public Function0 lockBox;
    public Function0 watching;
    public Function0 pictureMs;
    public Function0 mayRecord;
    public Function1 onLock;
    public Function1 onTick;

    public final Paint ringPaint;
    public final Paint progressPaint;
    public final Paint fillPaint;
    public final Path outlinePath;
    public final Path progressPath;
    public final PathMeasure pathMeasure;
    public final RectF bounds;
    /**
     * Stays 0 until the first layout, which keeps onDraw from drawing the progress trace.
     */
    public float pathLength;
    /**
     * Multiplies the center square's size: 0.9 while pressed outside a take, 1.0 otherwise.
     */
    public float buttonScale;
    /**
     * Runs 0 to 1 as the locked overlay fades in over the center square.
     */
    public float lockProgress;

    public ValueAnimator scaleAnimator;
    public ValueAnimator lockAnimator;

    public boolean centerHidden;
    public Bitmap previewBitmap;
    public BitmapShader previewShader;
    public final Paint shaderPaint;
    public final Matrix shaderMatrix;

    /**
     * Position of the tracked pointer in dp, not pixels, so the lock box test works in dp.
     */
    public float touchX;
    public float touchY;

    public final Handler handler;
    public final ActionRunnable holdRunnable;
    public final androidx.fragment.app.g_2 longPressRunnable;
    /**
     * -1 means no pointer is tracked.
     */
    public int pointerId;
    public ValueAnimator recordAnimator;
    /**
     * 0 to 1 fade that tints the ring once a take starts.
     */
    public float recordProgress;

    public ShutterLook look;

    public RecordButton(MainActivity activity) {
        super(activity);
        this.stateMachine = new HandleState();
        this.takeTimer = new TriggerDetector();

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint ring = new Paint(1);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(-1);
        this.ringPaint = ring;

        Paint progress = new Paint(1);
        progress.setStyle(Paint.Style.STROKE);
        progress.setColor(-1612186);
        progress.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint = progress;

        Paint fill = new Paint(1);
        fill.setColor(-1);
        this.fillPaint = fill;

        this.outlinePath = new Path();
        this.progressPath = new Path();
        this.pathMeasure = new PathMeasure();
        this.bounds = new RectF();
        this.buttonScale = 1.0f;
        this.shaderPaint = new Paint(1);
        this.shaderMatrix = new Matrix();
        // Main-looper handler, so holdRunnable runs on the UI thread that owns the view state.
        this.handler = new Handler(Looper.getMainLooper());
        this.pointerId = -1;

        this.longPressRunnable = new androidx.fragment.app.g_2(22, this);
        this.holdRunnable = new ActionRunnable(17, this);

        setClickable(true);
        setContentDescription(Strings.get("Затвор: нажмите для фото, удержите для видео"));
        // Assigned directly, so setLook's lockDirection update does not run here and the direction
        // keeps HandleState's starting value.
        this.look = ShutterLook.DEFAULT;
    }

    /** Starts a video take while the shutter is still held, if recording is allowed. */
    public static void startTake(RecordButton button) {
        boolean holding = button.holding;
        boolean recording = button.recording;
        boolean wasRecording = button.wasRecording;
        // Only a press still held that did not begin during a take can start one; later calls
        // during the take do nothing.
        if (holding && !recording && !wasRecording) {
            // Set before the mayRecord check, so a hold that is refused still counts as armed and
            // its release takes no photo.
            button.armed = true;
            androidx.fragment.app.g_2 ticker = button.longPressRunnable;
            if (!recording) {
                Function0 mayRecordFn = button.mayRecord;
                // A null mayRecord allows recording; otherwise its Boolean result gates the take.
                if (mayRecordFn == null || (Boolean) mayRecordFn.invoke()) {
                    button.setRecording(true);
                    TriggerDetector timer = button.takeTimer;
                    // Clears the timer's state from the previous take, since finishTake skips the
                    // timer once fired is true.
                    timer.armed = false;
                    timer.fired = false;
                    timer.peakTime = 0L;
                    timer.maxLevel = 0L;
                    // Start time is set before onVideoStart runs, so the callback and onDraw
                    // already see this take's clock.
                    button.recordStartMs = SystemClock.elapsedRealtime();
                    Function0 onStart = button.onVideoStart;
                    if (onStart != null) {
                        onStart.invoke();
                    }
                    // Removing first keeps a single copy of the runnable queued.
                    button.removeCallbacks(ticker);
                    button.postOnAnimation(ticker);
                    // Undoes the 0.9 press shrink now that the take has begun.
                    button.animateScaleTo(160L, 1.0f);
                    ValueAnimator existing = button.recordAnimator;
                    if (existing != null) {
                        existing.cancel();
                    }
                    Context ctx = button.getContext();
                    // Animates the tint over 160 ms only when animations are on and the view is
                    // shown; otherwise it jumps straight to 1.
                    if (MotionUtils.areAnimationsEnabled(ctx) && button.isShown()) {
                        button.recordProgress = 0.0f;
                        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
                        anim.setDuration(160L);
                        anim.setInterpolator(MotionUtils.getFastInterpolator());
                        anim.addUpdateListener(new ShotSource(button, 2));
                        anim.start();
                        button.recordAnimator = anim;
                    } else {
                        button.recordProgress = 1.0f;
                    }
                    button.invalidate();
                    HandleState sm = button.stateMachine;
                    float tx = button.touchX;
                    float ty = button.touchY;
                    Function0 boxFn = button.lockBox;
                    // With no lock box supplier, or a null box, the take always starts HELD.
                    Bounds box = boxFn != null ? (Bounds) boxFn.invoke() : null;
                    RecordState next;
                    if (box != null) {
                        // A finger already inside the lock box at start begins in OVER, so lifting
                        // it there locks at once.
                        if (CameraScreen.isInLockBox(tx, ty, box, sm.handleInset, sm.handleWidth, sm.side)) {
                            next = RecordState.OVER;
                        } else {
                            next = RecordState.HELD;
                        }
                    } else {
                        next = RecordState.HELD;
                    }
                    sm.setMode(next);
                    // Sends the new mode to onLock and syncs the lock overlay.
                    button.updateLockAnimation();
                }
            }
        }
    }

    public final boolean getBusy() {
        // True from the moment a hold arms, even when mayRecord refused the take.
        return this.recording || this.armed;
    }

    public final boolean getCenterHidden() {
        return this.centerHidden;
    }

    public final boolean getHoldingTake() {
        // True only for a take whose finger is still down.
        return this.recording && this.holding;
    }

    public final Function0 getLockBox$app_siteRelease() {
        return this.lockBox;
    }

    public final ShutterLook getLook$app_siteRelease() {
        return this.look;
    }

    public final Function0 getMayRecord$app_siteRelease() {
        return this.mayRecord;
    }

    public final Function1 getOnLock$app_siteRelease() {
        return this.onLock;
    }

    public final Function0 getOnPhoto() {
        return this.onPhoto;
    }

    public final Function1 getOnTick$app_siteRelease() {
        return this.onTick;
    }

    public final Function0 getOnVideoStart() {
        return this.onVideoStart;
    }

    public final Function0 getOnVideoStop() {
        return this.onVideoStop;
    }

    public final Function0 getPictureMs$app_siteRelease() {
        return this.pictureMs;
    }

    public final Bitmap getPreviewBitmap() {
        return this.previewBitmap;
    }

    public final Function0 getWatching$app_siteRelease() {
        return this.watching;
    }

    public final void setCenterHidden(boolean hidden) {
        // Equal values return early and skip the redraw.
        if (this.centerHidden == hidden) {
            return;
        }
        this.centerHidden = hidden;
        invalidate();
    }

    public final void setLockBox$app_siteRelease(Function0 fn) {
        this.lockBox = fn;
    }

    public final void setLook$app_siteRelease(ShutterLook value) {
        if (this.look == value) {
            return;
        }
        this.look = value;
        // For example, a look with lockAbove true puts the lock box above the button (UP); any
        // other look puts it to the right.
        SwipeDirection direction = value.lockAbove ? SwipeDirection.UP : SwipeDirection.RIGHT;
        this.stateMachine.side = direction;
        // Before the first layout there is no size; onSizeChanged will later build the outline
        // with this look.
        if (getWidth() > 0 && getHeight() > 0) {
            buildOutline(getWidth(), getHeight());
        }
        invalidate();
    }

    public final void setMayRecord$app_siteRelease(Function0 fn) {
        this.mayRecord = fn;
    }

    public final void setOnLock$app_siteRelease(Function1 fn) {
        this.onLock = fn;
    }

    public final void setOnPhoto(Function0 fn) {
        this.onPhoto = fn;
    }

    public final void setOnTick$app_siteRelease(Function1 fn) {
        this.onTick = fn;
    }

    public final void setOnVideoStart(Function0 fn) {
        this.onVideoStart = fn;
    }

    public final void setOnVideoStop(Function0 fn) {
        this.onVideoStop = fn;
    }

    public final void setPictureMs$app_siteRelease(Function0 fn) {
        this.pictureMs = fn;
    }

    public final void setPreviewBitmap(Bitmap bitmap) {
        if (this.previewBitmap == bitmap) {
            return;
        }
        this.previewBitmap = bitmap;
        Shader.TileMode tile = Shader.TileMode.CLAMP;
        // A new shader is built for each bitmap and null clears it; onDraw draws the preview only
        // when both are set.
        this.previewShader = bitmap != null ? new BitmapShader(bitmap, tile, tile) : null;
        invalidate();
    }

    public final void setWatching$app_siteRelease(Function0 fn) {
        this.watching = fn;
    }

    private final void setRecording(boolean value) {
        this.recording = value;
        // Keeps the screen on exactly as long as a take is recording.
        setKeepScreenOn(value);
    }

    public final void hapticTick() {
        Context ctx = getContext();
        Haptics.performShutterHaptic(ctx, this);
    }

    public final void animateScaleTo(long duration, float target) {
        ValueAnimator existing = this.scaleAnimator;
        // Cancelling first keeps two animators from writing buttonScale at once.
        if (existing != null) {
            existing.cancel();
        }
        Context ctx = getContext();
        if (MotionUtils.areAnimationsEnabled(ctx) && isShown()) {
            // Starting from the current scale lets an interrupted shrink or grow carry on without
            // a jump.
            float from = this.buttonScale;
            ValueAnimator anim = ValueAnimator.ofFloat(from, target);
            anim.setDuration(duration);
            anim.setInterpolator(MotionUtils.getFastInterpolator());
            anim.addUpdateListener(new ShotSource(this, 0));
            anim.start();
            this.scaleAnimator = anim;
            return;
        }
        // With animations off or the view hidden, the scale snaps to the target.
        this.buttonScale = target;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding on every size change keeps pathLength in step with the drawn frame.
        buildOutline(w, h);
    }

    /** Builds the rounded frame path, starting and ending at the top center. */
    public final void buildOutline(int width, int height) {
        float strokeWidth = ViewHelper.viewDpToPx(this, 1.0f);
        // One dp less than the look's corner, matching the 1 dp inset, so the curve lines up with
        // the inset frame.
        float cornerRadius = ViewHelper.viewDpToPx(this, this.look.outlineCorner - 1.0f);

        float left = strokeWidth;
        float top = strokeWidth;
        float right = width - strokeWidth;
        float bottom = height - strokeWidth;
        // The path starts at the top center and runs clockwise, so the progress trace grows from
        // there. For example, at width 200 px, 1 dp = 1 px and a 12 px corner, the first segment
        // runs from (100,1) to (187,1).
        float topCenter = width / 2.0f;

        this.outlinePath.reset();
        this.outlinePath.moveTo(topCenter, top);
        this.outlinePath.lineTo(right - cornerRadius, top);
        this.outlinePath.arcTo(new RectF(right - (2 * cornerRadius), top, right, top + (2 * cornerRadius)), -90.0f, 90.0f);
        this.outlinePath.lineTo(right, bottom - cornerRadius);
        this.outlinePath.arcTo(new RectF(right - (2 * cornerRadius), bottom - (2 * cornerRadius), right, bottom), 0.0f, 90.0f);
        this.outlinePath.lineTo(left + cornerRadius, bottom);
        this.outlinePath.arcTo(new RectF(left, bottom - (2 * cornerRadius), left + (2 * cornerRadius), bottom), 90.0f, 90.0f);
        this.outlinePath.lineTo(left, top + cornerRadius);
        this.outlinePath.arcTo(new RectF(left, top, left + (2 * cornerRadius), top + (2 * cornerRadius)), 180.0f, 90.0f);
        this.outlinePath.lineTo(topCenter, top);

        // forceClosed is false, but the last lineTo returns to the start, so the length covers the
        // whole loop once.
        this.pathMeasure.setPath(this.outlinePath, false);
        this.pathLength = this.pathMeasure.getLength();
    }

    public final void updateLockAnimation() {
        Function1 cb = this.onLock;
        if (cb != null) {
            // onLock hears the mode on every call, even when the overlay needs no change.
            cb.invoke(this.stateMachine.mode);
        }
        boolean locked = this.stateMachine.mode == RecordState.LOCKED;
        float target = locked ? 1.0f : 0.0f;
        // Returns only when already at the target with no animator running; a running animator is
        // cancelled and replaced so it ends at the new target.
        if (this.lockProgress == target) {
            ValueAnimator anim = this.lockAnimator;
            if (anim == null || !anim.isRunning()) {
                return;
            }
        }
        ValueAnimator existing = this.lockAnimator;
        if (existing != null) {
            existing.cancel();
        }
        Context ctx = getContext();
        // Only locking animates; unlocking, or any change with animations off, jumps straight to
        // the target.
        if (MotionUtils.areAnimationsEnabled(ctx) && isShown() && locked) {
            float from = this.lockProgress;
            ValueAnimator anim = ValueAnimator.ofFloat(from, target);
            anim.setDuration(160L);
            anim.setInterpolator(MotionUtils.getFastInterpolator());
            anim.addUpdateListener(new ShotSource(this, 1));
            anim.start();
            this.lockAnimator = anim;
            return;
        }
        this.lockProgress = target;
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the queued runnables and stops the scale and lock animators so none of them touch
        // the view after detach.
        removeCallbacks(this.longPressRunnable);
        this.handler.removeCallbacks(this.holdRunnable);
        ValueAnimator s = this.scaleAnimator;
        if (s != null) {
            s.cancel();
        }
        ValueAnimator l = this.lockAnimator;
        if (l != null) {
            l.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // A 2 dp stroke centered on the frame, which is inset by 1 dp, puts the ring's outer edge
        // on the view's edge.
        float strokeWidth = ViewHelper.viewDpToPx(this, 2.0f);
        this.ringPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStrokeWidth(strokeWidth);

        if (!this.centerHidden) {
            // For example, a 64 dp center at density 2 is 128 px, so halfSize is 64 px, or 57.6 px
            // at the 0.9 press scale.
            float halfSize = (ViewHelper.viewDpToPx(this, this.look.centerSize) / 2.0f) * this.buttonScale;
            float radius = ViewHelper.viewDpToPx(this, this.look.centerCorner) * this.buttonScale;
            this.bounds.set(cx - halfSize, cy - halfSize, cx + halfSize, cy + halfSize);

            // White base under the preview, so transparent parts of the bitmap show white.
            this.fillPaint.setColor(-1);
            canvas.drawRoundRect(this.bounds, radius, radius, this.fillPaint);

            Bitmap bmp = this.previewBitmap;
            Shader shader = this.previewShader;
            if (bmp != null && shader != null && bmp.getWidth() > 0 && bmp.getHeight() > 0) {
                float diameter = halfSize * 2.0f;
                // Center-crop scale: with a 60 px square and a 120x80 bitmap, scale is max(0.5,
                // 0.75) = 0.75, giving 90x60, shifted left by 45 px and up by 30 px from the
                // center.
                float scale = Math.max(diameter / bmp.getWidth(), diameter / bmp.getHeight());
                Matrix matrix = this.shaderMatrix;
                matrix.setScale(scale, scale);
                matrix.postTranslate(
                    cx - ((bmp.getWidth() * scale) / 2.0f),
                    cy - ((bmp.getHeight() * scale) / 2.0f)
                );
                shader.setLocalMatrix(matrix);
                this.shaderPaint.setShader(shader);
                canvas.drawRoundRect(this.bounds, radius, radius, this.shaderPaint);
            }

            if (this.lockProgress > 0.0f) {
                // The dim alpha follows lockProgress, e.g. 1.0 gives (int) 89.25 = 89.
                this.fillPaint.setColor(Color.argb((int) (this.lockProgress * 89.25f), 0, 0, 0));
                canvas.drawRoundRect(this.bounds, radius, radius, this.fillPaint);

                float maxHalf = ViewHelper.viewDpToPx(this, this.look.stopSize) / 2.0f;
                // The stop square grows from 0.8 to 1.0 of its full half size, e.g. lockProgress
                // 0.5 gives 0.9.
                float animHalf = (this.lockProgress * 0.2f + 0.8f) * maxHalf;
                // The corner shrinks in the same ratio as the size, so the shape keeps its
                // proportions while it grows.
                float animRadius = (animHalf / (ViewHelper.viewDpToPx(this, this.look.stopSize) / 2.0f))
                    * ViewHelper.viewDpToPx(this, this.look.stopCorner);

                this.fillPaint.setColor(-1612186);
                // setAlpha follows setColor, because setColor resets the alpha to the color's own.
                this.fillPaint.setAlpha((int) (this.lockProgress * 255.0f));
                canvas.drawRoundRect(
                    cx - animHalf,
                    cy - animHalf,
                    cx + animHalf,
                    cy + animHalf,
                    animRadius,
                    animRadius,
                    this.fillPaint
                );
            }
        }

        int finalRingColor;
        // While recording, the ring color is built from four channel values that
        // CameraScreen.blendAlpha gives for shifts 24, 16, 8 and 0 at the current fade; outside a
        // take it is opaque white.
        if (this.recording) {
            float fade = AppHelper.coerceInFloat(this.recordProgress, 0.0f, 1.0f);
            int a = CameraScreen.blendAlpha(24, fade);
            int r = CameraScreen.blendAlpha(16, fade);
            int g = CameraScreen.blendAlpha(8, fade);
            int b = CameraScreen.blendAlpha(0, fade);
            finalRingColor = b | (a << 24) | (r << 16) | (g << 8);
        } else {
            finalRingColor = -1;
        }
        this.ringPaint.setColor(finalRingColor);
        canvas.drawPath(this.outlinePath, this.ringPaint);

        if (this.recording && this.pathLength > 0.0f) {
            // The progress trace fills the whole frame over 180000 ms.
            float elapsed = (float) (SystemClock.elapsedRealtime() - this.recordStartMs);
            float progress = AppHelper.coerceInFloat(elapsed / 180000L, 0.0f, 1.0f);
            // Traces shorter than one pixel are skipped.
            if (this.pathLength * progress >= 1.0f) {
                this.progressPath.reset();
                float distance = this.pathLength * progress;
                this.pathMeasure.getSegment(0.0f, distance, this.progressPath, true);
                canvas.drawPath(this.progressPath, this.progressPaint);
            }
        }
    }

    @Override
    public final boolean performClick() {
        // The accessibility click is sent from releasePointer; this override just reports the
        // click as handled.
        super.performClick();
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // ACTION_DOWN: remembers whether a take was already running and tracks the first
            // pointer.
            case 0: {
                this.holding = true;
                hapticTick();
                this.armed = false;
                this.wasRecording = this.recording;
                this.pointerId = event.getPointerId(0);
                updateTouch(event);
                if (!this.recording) {
                    // A running take keeps full size, so only a fresh press shrinks the button.
                    animateScaleTo(90L, 0.9f);
                }
                invalidate();
                this.handler.removeCallbacks(this.holdRunnable);
                // The hold is reposted 700 ms after each press; a release or cancel before then
                // removes it, so the press stays a tap.
                this.handler.postDelayed(this.holdRunnable, 700L);
                return true;
            }
            case 1: {
                // ACTION_UP counts only for the tracked pointer.
                if (event.getPointerId(event.getActionIndex()) == this.pointerId) {
                    releasePointer();
                }
                return true;
            }
            case 2: {
                // ACTION_MOVE matters only while the take is armed and the tracked pointer is
                // still present.
                if (this.holding && updateTouch(event) && this.armed) {
                    float tx = this.touchX;
                    float ty = this.touchY;
                    Function0 boxFn = this.lockBox;
                    Bounds box = boxFn != null ? (Bounds) boxFn.invoke() : null;
                    HandleState sm = this.stateMachine;
                    RecordState current = sm.mode;
                    // Only HELD and OVER switch with the finger position; LOCKED, ENDING and OFF
                    // ignore moves, and the overlay updates only when setMode reports a change.
                    if ((current == RecordState.HELD || current == RecordState.OVER)
                            && sm.setMode(box != null
                                    && CameraScreen.isInLockBox(tx, ty, box, sm.handleInset, sm.handleWidth, sm.side)
                                    ? RecordState.OVER : RecordState.HELD)) {
                        updateLockAnimation();
                        return true;
                    }
                }
                return true;
            }
            // ACTION_CANCEL never takes a photo or stops a take; an armed take in HELD or OVER is
            // locked so recording goes on.
            case 3: {
                this.holding = false;
                this.pointerId = -1;
                this.handler.removeCallbacks(this.holdRunnable);
                animateScaleTo(160L, 1.0f);
                invalidate();
                if (this.recording && this.armed) {
                    HandleState sm = this.stateMachine;
                    RecordState current = sm.mode;
                    boolean locked = (current == RecordState.HELD || current == RecordState.OVER)
                        && sm.setMode(RecordState.LOCKED);
                    if (locked) {
                        hapticTick();
                        updateLockAnimation();
                    }
                }
                this.armed = false;
                return true;
            }
            case 6: {
                // ACTION_POINTER_UP of the tracked pointer counts as a full release.
                if (event.getPointerId(event.getActionIndex()) == this.pointerId) {
                    releasePointer();
                }
                return true;
            }
            default: {
                // Other actions go to View's default handling.
                return super.onTouchEvent(event);
            }
        }
    }

    /** Stores the tracked pointer's position in dp; false if that pointer is gone. */
    public final boolean updateTouch(MotionEvent event) {
        // -1 from findPointerIndex means the tracked pointer is gone, so the position is left as
        // it was.
        int idx = event.findPointerIndex(this.pointerId);
        if (idx < 0) {
            return false;
        }
        float density = getResources().getDisplayMetrics().density;
        this.touchX = event.getX(idx) / density;
        this.touchY = event.getY(idx) / density;
        return true;
    }

    public final void releasePointer() {
        boolean wasHolding = this.holding;
        // The holding guard below makes a second release, such as UP after POINTER_UP, do nothing.
        this.holding = false;
        this.pointerId = -1;
        this.handler.removeCallbacks(this.holdRunnable);
        animateScaleTo(160L, 1.0f);
        invalidate();
        if (wasHolding) {
            super.performClick();

            GestureState action;
            // For example, releasing a hold that started a take gives HOLD_UP; tapping during a
            // locked take gives STOP; a refused hold, or the tap that ended a take, gives NONE; a
            // plain tap gives PHOTO.
            if (this.recording && this.armed) {
                action = GestureState.HOLD_UP;
            } else if (this.recording) {
                action = GestureState.STOP;
            } else if (this.armed || this.wasRecording) {
                action = GestureState.NONE;
            } else {
                action = GestureState.PHOTO;
            }

            switch (action) {
                case HOLD_UP: {
                    HandleState sm = this.stateMachine;
                    RecordState current = sm.mode;
                    boolean alreadyLocked = current == RecordState.LOCKED;
                    // Lifting outside the lock box (HELD) ends the take; lifting inside it (OVER)
                    // locks it, and an already locked take is left alone.
                    if (current != RecordState.OVER && !alreadyLocked) {
                        finishTake();
                    } else {
                        sm.mode = RecordState.LOCKED;
                        if (!alreadyLocked) {
                            hapticTick();
                            updateLockAnimation();
                            announceForAccessibility(Strings.get("Запись закреплена. Нажмите на затвор, чтобы остановить"));
                        }
                    }
                    break;
                }
                case STOP: {
                    finishTake();
                    break;
                }
                case PHOTO: {
                    Function0 photo = this.onPhoto;
                    if (photo != null) {
                        photo.invoke();
                    }
                    break;
                }
                case NONE: {
                    break;
                }
            }
        }
        // Always cleared, so the next press starts unarmed.
        this.armed = false;
    }

    public final void endTake(String reason) {
        // Does nothing when no take is running, so repeated stop calls are harmless.
        if (!this.recording) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - this.recordStartMs;
        Function0 pictureFn = this.pictureMs;
        // With no pictureMs supplier, the picture duration falls back to the clock duration.
        long pictureDuration = pictureFn != null ? ((Number) pictureFn.invoke()).longValue() : duration;
        Log.i("QualaZa", "take ends (" + reason + "): clock=" + duration + " ms, picture=" + pictureDuration + " ms");
        // Recording is cleared before onVideoStop runs, so the callback sees the take as over.
        setRecording(false);

        ValueAnimator anim = this.recordAnimator;
        if (anim != null) {
            anim.cancel();
        }
        this.recordProgress = 0.0f;
        // Stops the runnable posted in startTake.
        removeCallbacks(this.longPressRunnable);

        Function0 onStop = this.onVideoStop;
        if (onStop != null) {
            onStop.invoke();
        }

        invalidate();
        // The overlay updates only if the mode was not already OFF.
        boolean changed = this.stateMachine.setMode(RecordState.OFF);
        if (changed) {
            updateLockAnimation();
        }
    }

    /**
     * Same teardown as endTake, but it logs nothing and never calls onVideoStop.
     */
    public final void cancelRecording() {
        if (!this.recording) {
            return;
        }
        setRecording(false);
        ValueAnimator anim = this.recordAnimator;
        if (anim != null) {
            anim.cancel();
        }
        this.recordProgress = 0.0f;
        removeCallbacks(this.longPressRunnable);
        invalidate();
        boolean changed = this.stateMachine.setMode(RecordState.OFF);
        if (changed) {
            updateLockAnimation();
        }
    }

    public final void finishTake() {
        if (!this.recording) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - this.recordStartMs;
        Function0 pictureFn = this.pictureMs;
        long pictureDuration = pictureFn != null ? ((Number) pictureFn.invoke()).longValue() : duration;
        Function0 watchingFn = this.watching;
        // A null watching supplier counts as false.
        boolean overShutter = watchingFn != null && (Boolean) watchingFn.invoke();

        boolean shouldStop = false;
        TriggerDetector timer = this.takeTimer;
        // Once the timer has fired it is not asked again, and the take only moves to ENDING here.
        if (!timer.fired) {
            timer.armed = true;
            shouldStop = timer.shouldFire(duration, pictureDuration, overShutter);
        }
        if (shouldStop) {
            endTake("stop");
        } else if (this.stateMachine.mode != RecordState.OFF && this.stateMachine.setMode(RecordState.ENDING)) {
            updateLockAnimation();
        }
    }
}
