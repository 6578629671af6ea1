/*
 * Drives a screen-rotation transition by freezing a captured frame of the GL view in a
 * FrameOverlayView and mapping it from the old rotation to the target one. captureFrame records
 * the frame's rectangle, scale, aspect mode and offset, and crops the bitmap. updateClip later
 * turns those values, the pivot and the two rotations into the overlay's matrix and clip.
 * scheduleRotation queues a rotation, hooks a pre-draw listener on the decor view and applies the
 * orientation, while scheduleFrame posts at most one Choreographer callback at a time. dismiss and
 * reset end the transition; dismiss bumps generation and hands the new value to its delayed
 * fallback, and releaseFrame frees the bitmap.
 */
package app.rotation;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.actions.PixelBox;
import app.animation.MotionUtils;
import app.camera.AppHelper;
import app.ui.CameraOverlay;
import app.ui.VisionRenderer;
import app.render.PictureState;

import com.qualaza.app.MainActivity;

public final class ScreenTransition {
    @Nullable
    public static Boolean sDissolveSupported;
    public final MainActivity activity;
    public final FrameOverlayView overlay;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public int oldRotation;
    public int targetRotation;
    /**
     * Requested rotation in quarter turns, or -1 when none; currentRotation uses its low two bits
     * when no auto-rotate compensation is published.
     */
    public int pendingRotation;
    /**
     * Pivot for the rotation matrices in updateClip; comparing pivotX with pivotY there also
     * decides which layout orientation the target rotation expects.
     */
    public float pivotX, pivotY;
    /**
     * Rectangle as {x, y, width, height} in the parent's coordinates, set by captureFrame to the
     * source rectangle offset by the GL view's left and top; starts as four zeros.
     */
    @NonNull public float[] frameRect;
    public float frameScale;
    public boolean keepAspect;
    public boolean frameReady;
    public boolean dissolving;
    /**
     * Guards scheduleFrame so only one frame callback is pending; nothing in this class clears it.
     */
    public boolean frameScheduled;
    public float rotationOffset;
    /**
     * Incremented on every dismiss; the animated path passes the new value to its fallback
     * runnable.
     */
    public int generation;
    public int pendingFrames;
    public final Handler mainHandler;
    public boolean cancelled;
    public final TouchRecord state;
    public final AskRecord animState;
    public final PhotoTurnFrameCallback frameCallback;
    public final PreDrawListener preDrawListener;
    /**
     * Tracks whether preDrawListener is registered, so scheduleRotation adds it only once and
     * detachPreDraw removes it only once.
     */
    public boolean preDrawAttached;

    /**
     * Both state records start IDLE with count -1 (and no release time or target index), and the
     * rotation fields start at -1 for none, so reset and updateClip treat a fresh instance as
     * inactive.
     */
    public ScreenTransition(MainActivity activity) {
        this.activity = activity;
        this.overlay = new FrameOverlayView(activity);
        TouchRecord s = new TouchRecord();
        s.state = TouchState.IDLE;
        s.count = -1;
        s.releaseTime = -1L;
        this.state = s;
        AskRecord as = new AskRecord();
        as.state = AskState.IDLE;
        as.count = -1;
        as.index = -1;
        this.animState = as;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.frameRect = new float[4];
        this.frameScale = 1f;
        this.keepAspect = true;
        this.targetRotation = -1;
        this.pendingRotation = -1;
        // The same callback objects are reused for every post and registration, which lets
        // removeOnPreDrawListener find the listener by identity.
        this.frameCallback = new PhotoTurnFrameCallback(0, this);
        this.preDrawListener = new PreDrawListener(0, this);
        this.cachedRotation = -1;
    }

    /**
     * Dismisses without animation only when the overlay is shown or either state machine is not
     * IDLE, then always detaches the pre-draw listener and drops the pending rotation, so a second
     * call does nothing more.
     */
    public final void reset() {
        if (this.overlay.getShown() || this.state.state != TouchState.IDLE || this.animState.state != AskState.IDLE) {
            // animState is forced to IDLE here because dismiss on its own keeps an ASKED state.
            this.animState.state = AskState.IDLE;
            this.animState.index = -1;
            dismiss(false);
        }
        detachPreDraw();
        this.pendingRotation = -1;
    }

    public final void releaseFrame() {
        FrameOverlayView fg = this.overlay;
        ViewPropertyAnimator animator = fg.animate();
        // Cancelling the animator first stops an in-flight fade from changing alpha after the view
        // is hidden; the view is then made GONE with alpha back at 1 for the next transition.
        animator.cancel();
        fg.setVisibility(8);
        fg.setAlpha(1.0f);
        Bitmap bitmap = fg.getFrame();
        if (bitmap != null) {
            // The bitmap is recycled and every reference cleared; onDraw skips drawing when the
            // frame or map is null or the bitmap recycled.
            bitmap.recycle();
        }
        fg.setFrame(null);
        fg.setMap(null);
        fg.setClip(null);
    }

    public final void detachPreDraw() {
        if (!this.preDrawAttached) return;
        this.preDrawAttached = false;
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    public final void dismiss(boolean animate) {
        // Bumping generation comes first, so the value given to the fallback below is the one for
        // this dismiss.
        int generation = this.generation + 1;
        this.generation = generation;
        this.dissolving = false;
        this.state.state = TouchState.IDLE;
        // An ASKED request survives a dismiss; any other state is reset together with its target.
        if (this.animState.state != AskState.ASKED) {
            this.animState.state = AskState.IDLE;
            this.animState.index = -1;
        }
        this.activity.getCameraUi().setHeldChild(null);
        this.activity.getCameraUi().requestLayout();
        this.activity.getRenderer().paused2 = false;
        this.overlay.setShown(false);
        this.targetRotation = -1;
        // Fades out only when there is a frame, the overlay is VISIBLE (0) and system animations
        // are enabled; in every other case the frame is released at once below.
        if (animate && this.overlay.getFrame() != null && this.overlay.getVisibility() == 0 && MotionUtils.areAnimationsEnabled(this.activity)) {
            ViewPropertyAnimator animator = this.overlay.animate();
            animator.cancel();
            kotlin.jvm.internal.Ref.BooleanRef committed = new kotlin.jvm.internal.Ref.BooleanRef();
            androidx.activity.l_2 fallback = new androidx.activity.l_2(committed, generation, this, 4);
            // registerFrameCommitCallback exists only from API 29, so older releases rely on the
            // fallback alone, posted with no delay; on API 29 and later the fallback waits 400 ms.
            if (Build.VERSION.SDK_INT >= 29) {
                View decorView = this.activity.getWindow().getDecorView();
                Runnable frameCommitCallback = new androidx.activity.p_2(this, 8, fallback);
                decorView.getViewTreeObserver().registerFrameCommitCallback(frameCommitCallback);
            }
            this.overlay.invalidate();
            this.mainHandler.postDelayed(fallback, Build.VERSION.SDK_INT >= 29 ? 400L : 0L);
            return;
        }
        // Immediate path: free the frame, then ask FlipAnimation to commit with its current gate
        // count and the reason "dissolve".
        releaseFrame();
        FlipAnimation flip = this.activity.flipAnimation;
        flip.scheduleCommit(flip.gate.count, "dissolve");
    }

    @Nullable
    public final Bitmap captureFrame(@Nullable Bitmap fullScreen) {
        View gl = this.activity.getGlView();
        VisionRenderer renderer = this.activity.getRenderer();
        float[] sourceRect;
        PictureState state = renderer.frameSource;
        // The renderer's crop is used only when its picture matches the GL view's current size and
        // the crop has positive width and height; otherwise the whole view is the source.
        if (state != null && state.width == gl.getWidth() && state.height == gl.getHeight()) {
            PixelBox r = state.crop;
            if (r.width > 0 && r.height > 0) {
                sourceRect = new float[]{r.originX, r.originY, r.width, r.height};
            } else {
                sourceRect = new float[]{0.0f, 0.0f, (float) gl.getWidth(), (float) gl.getHeight()};
            }
        } else {
            sourceRect = new float[]{0.0f, 0.0f, (float) gl.getWidth(), (float) gl.getHeight()};
        }
        // The origin is shifted by the view's left and top into parent coordinates; width and
        // height stay as they are.
        this.frameRect = new float[]{sourceRect[0] + ((float) gl.getLeft()), sourceRect[1] + ((float) gl.getTop()), sourceRect[2], sourceRect[3]};
        this.frameScale = renderer.aspectRatio();
        // keepAspect is true exactly when the renderer's camera is not active, which selects the
        // rotate-and-fit matrix in updateClip.
        this.keepAspect = !renderer.mediaShown;
        this.rotationOffset = renderer.zoom;
        this.overlay.setFrameX(gl.getLeft());
        this.overlay.setFrameY(gl.getTop());
        if (fullScreen == null) {
            return null;
        }
        float[] rect = ScreenRotation.fitAspectRect(sourceRect, this.rotationOffset);
        // Clamps the fitted rectangle into the bitmap: origin in [0, size - 1], extent in [1, size
        // - origin], so the crop is never empty or out of range. For a 1080x1920 bitmap and rect
        // {-3.4, 10.6, 1100, 1900}, this gives cx 0, cy 11, cw 1080, ch 1900.
        int cx = AppHelper.coerceInInt(Math.round(rect[0]), 0, fullScreen.getWidth() - 1);
        int cy = AppHelper.coerceInInt(Math.round(rect[1]), 0, fullScreen.getHeight() - 1);
        int cw = AppHelper.coerceInInt(Math.round(rect[2]), 1, fullScreen.getWidth() - cx);
        int ch = AppHelper.coerceInInt(Math.round(rect[3]), 1, fullScreen.getHeight() - cy);
        if (cx == 0 && cy == 0 && cw == fullScreen.getWidth() && ch == fullScreen.getHeight()) {
            return fullScreen;
        }
        Bitmap cropped = Bitmap.createBitmap(fullScreen, cx, cy, cw, ch);
        // The source is recycled only when a distinct bitmap was created, never the one being
        // returned.
        if (cropped != fullScreen) fullScreen.recycle();
        // The overlay's draw position moves by the crop origin, so the cropped pixels land where
        // they were on screen.
        this.overlay.setFrameX(this.overlay.getFrameX() + ((float) cx));
        this.overlay.setFrameY(this.overlay.getFrameY() + ((float) cy));
        return cropped;
    }

    public final void updateClip() {
        FrameOverlayView frameOverlay = this.overlay;
        // Nothing to map unless the overlay is shown and a target rotation is set.
        if (!frameOverlay.getShown() || this.targetRotation < 0) return;
        CameraOverlay cui = this.activity.getCameraUi();
        int targetRot = this.targetRotation;
        float numerator = this.pivotX;
        float pivotY = this.pivotY;
        boolean isLayoutLandscape = cui.getWidth() > cui.getHeight();
        boolean isRotLandscape = (targetRot & 1) == 1;
        float[] newRect = null;
        // Picture bounds are used only when the layout's orientation equals the target rotation's
        // parity flipped by pivotX > pivotY, and a mapper and a nonzero size exist. Example:
        // target 1 with pivot (540, 960) gives true != false, so the layout must be wider than
        // tall.
        if (isLayoutLandscape == (isRotLandscape != (numerator > pivotY)) && cui.pictureMapper != null && cui.getWidth() > 0 && cui.getHeight() > 0) {
            kotlin.Pair bounds = (kotlin.Pair) cui.pictureMapper.invoke(cui.currentBounds());
            Bounds displayBounds = (Bounds) bounds.getFirst();
            Bounds displayBounds2 = (Bounds) bounds.getSecond();
            if (cui.editorMode) displayBounds = displayBounds2;
            // Editor mode takes the second bounds of the pair; the chosen bounds are scaled by the
            // display density into pixels.
            float d = cui.getResources().getDisplayMetrics().density;
            newRect = new float[]{displayBounds.left * d, displayBounds.top * d, displayBounds.width * d, displayBounds.height * d};
        }
        float[] newFrameRect = newRect;
        Bitmap frameBitmap = frameOverlay.getFrame();
        int taOld = this.oldRotation;
        int taTarget = this.targetRotation;
        float taPivotX = this.pivotX;
        float taPivotY = this.pivotY;
        float[] taFrameRect = this.frameRect;
        float taFrameScale = this.frameScale;
        boolean taKeepAspect = this.keepAspect;
        float[] newArray;
        if (newFrameRect != null) {
            // Keep-aspect composes old rotation × center transform × inverse target rotation. The
            // center transform fits the rotated old rect onto the rotated new rect, zoomed by the
            // ratio of their clamped aspects, new over old.
            if (taKeepAspect) {
                float[] startRect = ScreenRotation.mapRectBounds(taPivotX, taPivotY, taOld, taFrameRect);
                float[] endRect = ScreenRotation.mapRectBounds(taPivotX, taPivotY, taTarget, newFrameRect);
                float endR = ScreenRotation.clampedRatio(endRect[2], endRect[3], taFrameScale);
                float zoomAdjust = endR / ScreenRotation.clampedRatio(startRect[2], startRect[3], taFrameScale);
                float[] cropTransform = ScreenRotation.computeCenterTransform(zoomAdjust, startRect, endRect);
                float[] left = ScreenRotation.rotationMatrix(taPivotX, taPivotY, taOld);
                float[] mid = ScreenRotation.multiplyMatrices(left, cropTransform);
                float[] right = ScreenRotation.inverseRotationMatrix(taPivotX, taPivotY, taTarget);
                newArray = ScreenRotation.multiplyMatrices(mid, right);
            } else {
                float[] to = newFrameRect;
                float old = taFrameScale;
                // Without keep-aspect there is no rotation, only a center transform between the
                // old and new rects, zoomed by the ratio of their clamped aspects, new over old.
                float zoomAdjust = ScreenRotation.clampedRatio(to[2], to[3], old);
                zoomAdjust /= ScreenRotation.clampedRatio(taFrameRect[2], taFrameRect[3], old);
                newArray = ScreenRotation.computeCenterTransform(zoomAdjust, taFrameRect, newFrameRect);
            }
            float[] newMatrix = newArray;
            frameOverlay.setMap(newMatrix);
            // The clip is the new rect fitted with rotationOffset, the same fit captureFrame used
            // for its crop.
            float[] fitMap = ScreenRotation.fitAspectRect(newFrameRect, this.rotationOffset);
            frameOverlay.setClip(fitMap);
        } else {
            // Without picture bounds the map is a pure rotation from the old to the target
            // rotation about the pivot.
            float[] left2 = ScreenRotation.rotationMatrix(taPivotX, taPivotY, taOld);
            float[] right = ScreenRotation.inverseRotationMatrix(taPivotX, taPivotY, taTarget);
            newArray = ScreenRotation.multiplyMatrices(left2, right);
            float[] newMatrix2 = newArray;
            frameOverlay.setMap(newMatrix2);
            if (frameBitmap != null) {
                // The clip is the axis-aligned box spanned by two mapped bitmap corners, so it
                // stays valid when the rotation swaps or flips axes; corners mapped to (50, 0) and
                // (0, 100) give {0, 0, 50, 100}. With no bitmap, newRect is still null and the
                // clip is cleared.
                kotlin.Pair m1 = ScreenRotation.transformPoint(newMatrix2, frameOverlay.getFrameX(), frameOverlay.getFrameY());
                float ax = ((Number) m1.getFirst()).floatValue();
                float ay = ((Number) m1.getSecond()).floatValue();
                kotlin.Pair m2 = ScreenRotation.transformPoint(newMatrix2, frameOverlay.getFrameX() + (float) frameBitmap.getWidth(), frameOverlay.getFrameY() + (float) frameBitmap.getHeight());
                float cx = ((Number) m2.getFirst()).floatValue();
                float cy = ((Number) m2.getSecond()).floatValue();
                float clipWidth = Math.abs(cx - ax);
                float clipHeight = Math.abs(cy - ay);
                float clipX = Math.min(ax, cx);
                float clipY = Math.min(ay, cy);
                newRect = new float[]{clipX, clipY, clipWidth, clipHeight};
            }
            frameOverlay.setClip(newRect);
        }
        // onDraw reads map and clip only when it draws, so the view must be invalidated for the
        // changes to show.
        frameOverlay.invalidate();
    }

    /**
     * Stores the rotation before attaching the listener and applying the orientation, so the value
     * is in place before any pre-draw pass runs; the attached flag keeps the listener from being
     * added twice.
     */
    public final void scheduleRotation(int targetRotation) {
        this.pendingRotation = targetRotation;
        if (!this.preDrawAttached) {
            this.activity.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
            this.preDrawAttached = true;
        }
        ScreenRotation.applyOrientation(this.activity);
    }

    public final void scheduleFrame() {
        // Posts frameCallback at most once while frameScheduled stays set.
        if (this.frameScheduled) return;
        this.frameScheduled = true;
        Choreographer.getInstance().postFrameCallback(this.frameCallback);
    }

    /**
     * Returns a rotation from 0 to 3. With auto-rotate enabled and a published compensation in
     * degrees, it is the negated quarter turns mod 4: 90 gives floorMod(-1, 4) = 3 and 270 gives
     * 1. Otherwise it is pendingRotation's low two bits, so 5 gives 1.
     */
    public final int currentRotation() {
        MainActivity activity = this.activity;
        Integer compensationPublished = activity.rotationState.rotation;
        int requested = this.pendingRotation;
        boolean autoRotateNow = ScreenRotation.isAccelerometerRotationEnabled(activity);
        if (compensationPublished != null && autoRotateNow) {
            return Math.floorMod(-compensationPublished / 90, 4);
        }
        return requested & 3;
    }

    public int cachedRotation;
    /** The shown frame's rotation and size and the rotation its layout was applied for (FrameCommitTask sets them); awaitingCommit is cleared once the frame shows. */
    public int rotation, width, height, appliedRotation;
    public boolean awaitingCommit;

    /** Puts the overlay on the decor view the first time a frame is shown: nothing else adds it to a window. */
    public final void prepareOverlay() {
        if (this.overlay.getParent() == null) {
            ((ViewGroup) this.activity.getWindow().getDecorView()).addView(this.overlay);
        }
    }

    /** Sizes the overlay to the frame's width and height, then maps the frame into it (updateClip). */
    public final void applyLayout() {
        ViewGroup.LayoutParams params = this.overlay.getLayoutParams();
        params.width = this.width;
        params.height = this.height;
        this.overlay.setLayoutParams(params);
        updateClip();
    }
}
