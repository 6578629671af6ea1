/*
 * A grid tile for one Shot that draws a center-cropped thumbnail while the tile is near the
 * visible area. Over it, the tile draws a checked tint with an outline, a corner selection circle
 * driven by highlightAnim and checkAnim, and a play and duration pill for videos. Thumbnails come
 * from ShotThumbnails.thumbnailFor. On a miss while in range, onDraw queues one background job on
 * ExecutorPools.threadPool; out of range, it sets needsRetry so updateLoadingState can redraw the
 * tile once it returns. setChecked and setHighlighted start the animations, and onDraw keeps
 * requesting frames until both finish. The view handles its own taps and long presses, and
 * buildDescription supplies the accessibility text.
 */
package app.gallery;

import a6.j_2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.activity.l_2;
import app.animation.MotionUtils;
import app.animation.ViewScaleAnimator;
import app.camera.TaskDispatcher;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.ui2.RingDrawable;
import app.ui2.Strings;
import java.util.TimeZone;

public final class ThumbnailView extends View {
    public final GalleryScreen gridView;
    public final Shot item;
    public boolean checked;
    public final String durationText;
    public boolean highlighted;
    public final AnimatedFloat highlightAnim = new AnimatedFloat();
    public final AnimatedFloat checkAnim = new AnimatedFloat();
    public Bitmap bitmap;
    /**
     * Records whether the last onDraw had a bitmap; updateLoadingState uses it to decide whether
     * to release the bitmap or to retry loading.
     */
    public boolean hasBitmap;
    public boolean loading;
    /**
     * When true, onDraw asks for the thumbnail even if isInViewport is false.
     */
    public boolean forceLoad;
    public float downX;
    public float downY;
    public boolean longPressed;
    public final float touchSlop;
    /**
     * Posted on touch down outside select mode, and removed on cancel, on a move past the touch
     * slop, on up, and on detach.
     */
    public final DelayedAction longPressRunnable;
    /**
     * Stamped by onDraw each time a visible tile needs a load; volatile so that reads on other
     * threads see the latest stamp.
     */
    public volatile long loadStartMillis;
    public final Paint bitmapPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Rect srcRect;
    public final RectF dstRect;
    /**
     * Reused buffer for getLocationInWindow, so that range checks do not allocate on every draw.
     */
    public final int[] locationInWindow = new int[2];
    public final j_2 lazyIcons;
    public final Path clipPath;
    /**
     * awaitingLoad, loadStartTime, loadCounter and loadDone let updateLoadingState stop waiting on
     * a load; loadCounter is compared against ShotThumbnails.loadEpoch.
     */
    public boolean awaitingLoad;
    public long loadStartTime;
    public int loadCounter;
    public boolean loadDone;
    public boolean needsRetry;

    public ThumbnailView(final GalleryScreen gridView, final Shot item) {
        super(gridView.context);
        // Flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, so scaled thumbnails are smoothed;
        // the other two paints are only anti-aliased.
        this.bitmapPaint = new Paint(3);
        this.fillPaint = new Paint(1);
        (this.strokePaint = new Paint(1)).setStyle(Paint.Style.STROKE);
        this.srcRect = new Rect();
        this.dstRect = new RectF();
        final Context context = gridView.context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.longPressRunnable = new DelayedAction(this, 0);
        this.gridView = gridView;
        this.item = item;
        // Computed once: only a video with a positive duration gets text. Otherwise it is null,
        // which drops both the text in the pill and the suffix in the description.
        this.durationText = ((item.kind == MediaType.VIDEO && item.durationMs > 0L) ? ShotUtils.formatDuration(item.durationMs) : null);
        ComponentFactory.clipToRoundedOutline(this, 12.0f);
        this.setBackgroundColor(-14079446);
        this.setClickable(true);
        this.setLongClickable(true);
        ViewScaleAnimator.scaleDownDefault(this, 0.97f, 4);
        this.setOnClickListener(new DispatchClickListener(gridView, 2, this));
        this.setHapticFeedbackEnabled(false);
        this.setOnLongClickListener(new LongClickListener(gridView, this));
        this.lazyIcons = new j_2(new TaskDispatcher(1, this));
        this.clipPath = new Path();
    }
    
    /**
     * Joins the media kind, the capture time and the optional duration with commas. The kind is
     * picked by ActivityHelpers.localized from an English word and its localized alternative. The
     * time is formatted in gridView.timeZone, with 12- or 24-hour style taken from Strings.isEnglish.
     */
    public final String buildDescription() {
        final String s = "Photo";
        final String s2 = "\u0424\u043e\u0442\u043e";
        String s3;
        String s4;
        if (this.item.kind == MediaType.VIDEO) {
            s3 = "Video";
            s4 = "\u0412\u0438\u0434\u0435\u043e";
        }
        else {
            s3 = s;
            s4 = s2;
        }
        final String localized = ActivityHelpers.localized(s3, s4);
        final long takenMs = this.item.takenMs;
        final GalleryScreen gridView = this.gridView;
        final TimeZone tz = gridView.timeZone;
        final String dateText = ShotUtils.formatDate("d MMMM, HH:mm", Strings.isEnglish, tz, takenMs);
        final String durationText = this.durationText;
        final String durationSuffix;
        if (durationText != null) {
            durationSuffix = ", " + durationText;
        }
        else {
            durationSuffix = "";
        }
        return localized + ", " + dateText + durationSuffix;
    }
    
    // True while the tile lies within about one screen around the visible scroll area.
    public final boolean isInViewport() {
        if (this.isAttachedToWindow()) {
            final int width = this.getWidth();
            if (width > 0) {
                final int[] locationInWindow = this.locationInWindow;
                this.getLocationInWindow(locationInWindow);
                final int n = locationInWindow[0];
                final GalleryScreen gridView = this.gridView;
                // Offsets are relative to the scroll container's window position in
                // gridView.tileLocation, which onDraw refreshes before calling this.
                final int n2 = n - gridView.tileLocation[0];
                final int n3 = locationInWindow[1] - gridView.tileLocation[1];
                final int height = this.getHeight();
                final int width2 = gridView.scroll.getWidth();
                final int height2 = gridView.scroll.getHeight();
                // A tile counts if it overlaps one container width to either side, or half a
                // container height above or below. For example, with a container 1000 px tall, a
                // tile whose top is at 1400 counts and one at 1500 does not. A container with zero
                // size makes every tile count as out of range.
                if (width2 > 0 && height2 > 0 && n2 + width > -width2 && n2 < width2 * 2 && n3 + height > -(height2 / 2) && n3 < height2 + height2 / 2) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public final void setChecked(final boolean b) {
        // Returns early when the state is unchanged, so a repeated call does not restart the
        // animation.
        if (this.checked == b) {
            return;
        }
        this.checked = b;
        final float n = b ? 1.0f : 0.0f;
        final long uptimeMillis = SystemClock.uptimeMillis();
        final AnimatedFloat checkAnim = this.checkAnim;
        final GalleryScreen gridView = this.gridView;
        boolean animate;
        if (gridView.updatingSelection) {
            final Context ctx = gridView.context;
            // Animates only during a selection update with system animations enabled. Unchecking
            // also needs gridView.pendingAnimation; otherwise animateTo is told not to animate.
            animate = MotionUtils.areAnimationsEnabled(ctx) && (b || gridView.pendingAnimation);
        }
        else {
            animate = false;
        }
        long durationThreeQuarters = 160L;
        // Turning the check off uses MotionUtils.getDurationThreeQuarters(160) instead of the full
        // 160 ms.
        if (!b) {
            durationThreeQuarters = MotionUtils.getDurationThreeQuarters(160L);
        }
        AnimatedFloat.animateTo(checkAnim, n, uptimeMillis, animate, durationThreeQuarters);
        this.invalidate();
    }
    
    /**
     * Works like setChecked, except that turning the highlight off needs no pendingAnimation to
     * animate; a selection update with animations enabled is enough.
     */
    public final void setHighlighted(final boolean b) {
        if (this.highlighted == b) {
            return;
        }
        this.highlighted = b;
        final float n = b ? 1.0f : 0.0f;
        final long uptimeMillis = SystemClock.uptimeMillis();
        final AnimatedFloat highlightAnim = this.highlightAnim;
        final GalleryScreen gridView = this.gridView;
        boolean animate;
        if (gridView.updatingSelection) {
            final Context ctx = gridView.context;
            animate = MotionUtils.areAnimationsEnabled(ctx);
        }
        else {
            animate = false;
        }
        long durationThreeQuarters = 160L;
        if (!b) {
            durationThreeQuarters = MotionUtils.getDurationThreeQuarters(160L);
        }
        AnimatedFloat.animateTo(highlightAnim, n, uptimeMillis, animate, durationThreeQuarters);
        this.invalidate();
    }
    
    public final void updateLoadingState() {
        // A tile that holds a bitmap is only redrawn once it leaves the range, so the next onDraw
        // sets its bitmap to null unless forceLoad is set.
        if (this.hasBitmap) {
            if (!this.isInViewport()) {
                this.invalidate();
            }
        }
        else {
            if (this.awaitingLoad) {
                final long loadStartTime = this.loadStartTime;
                final long uptimeMillis = SystemClock.uptimeMillis();
                // Stop waiting once the thumbnail cache moved on or after 4 s without a result.
                if (ShotThumbnails.loadEpoch != this.loadCounter || (!this.loadDone && uptimeMillis - loadStartTime >= 4000L)) {
                    // Setting loadDone stops the timeout branch from firing again. Because
                    // awaitingLoad is now false, the invalidate lets onDraw start a fresh load.
                    this.awaitingLoad = false;
                    this.loadDone = true;
                    this.invalidate();
                    return;
                }
            }
            // A tile that was skipped while out of range is redrawn once it is back in range and
            // no load is running or awaited; that redraw starts the load in onDraw.
            if (this.needsRetry && !this.loading && !this.awaitingLoad && this.isInViewport()) {
                this.needsRetry = false;
                this.invalidate();
            }
        }
    }
    
    @Override
    public final void onDetachedFromWindow() {
        // Removes a pending long press so that it cannot fire for a tile that is no longer
        // attached.
        this.removeCallbacks(this.longPressRunnable);
        super.onDetachedFromWindow();
    }
    
    @Override
    public final void onDraw(final Canvas canvas) {
        final int width = this.getWidth();
        final int height = this.getHeight();
        if (width <= 0) {
            return;
        }
        final GalleryScreen gridView = this.gridView;
        // Must run before isInViewport, which measures against this location.
        gridView.scroll.getLocationInWindow(gridView.tileLocation);
        final boolean inViewport = this.isInViewport();
        Bitmap bitmap;
        // Out of range, the bitmap is set to null unless forceLoad is set. In range, the cached
        // thumbnail wins, with the previously held bitmap as a fallback.
        if (this.forceLoad || inViewport) {
            final Bitmap thumbnailFor = ShotThumbnails.thumbnailFor(this.item, width);
            bitmap = ((thumbnailFor != null) ? thumbnailFor : this.bitmap);
        }
        else {
            bitmap = null;
        }
        this.bitmap = bitmap;
        this.hasBitmap = (bitmap != null);
        final GalleryScreen gridView2 = this.gridView;
        // Only the first tile to see a new width records it and posts a ViewUpdater after 400 ms;
        // tiles of the same width skip this.
        if (gridView2.prefetchInterval != width) {
            gridView2.prefetchInterval = width;
            this.postDelayed(new ViewUpdater(gridView2, 1), 400L);
        }
        if (bitmap != null) {
            // Center-crop the thumbnail into the tile.
            final float max = Math.max((float)width / bitmap.getWidth(), (float)height / bitmap.getHeight());
            // Example: a 400x600 tile and a 1000x1000 bitmap give scale max(0.4, 0.6) = 0.6, a
            // 666x1000 source window, and an offset of (167, 0), which keeps the middle of the
            // image.
            final int n = (int)(width / max);
            final int n2 = (int)(height / max);
            final int n3 = (bitmap.getWidth() - n) / 2;
            final int n4 = (bitmap.getHeight() - n2) / 2;
            this.srcRect.set(n3, n4, n3 + n, n4 + n2);
            this.dstRect.set(0.0f, 0.0f, (float)width, (float)height);
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.bitmapPaint);
        }
        else if (!this.awaitingLoad) {
            if (inViewport) {
                this.loadStartMillis = SystemClock.uptimeMillis();
                if (!this.loading) {
                    this.loading = true;
                    ExecutorPools.threadPool.execute(new l_2(this, this.gridView, width, 5));
                }
            }
            else {
                this.needsRetry = true;
            }
        }
        final float density = this.gridView.context.getResources().getDisplayMetrics().density;
        final long uptimeMillis = SystemClock.uptimeMillis();
        final float valueAt = this.highlightAnim.valueAt(uptimeMillis, new InterpolatorProvider(this, 0));
        final float valueAt2 = this.checkAnim.valueAt(uptimeMillis, new InterpolatorProvider(this, 1));
        // The fill is black, with alpha rising from 0 to 38 as checkAnim goes from 0 to 1; at 0.5
        // it is 19. The 2 dp rounded outline, inset 1 dp, has its alpha scaled the same way and
        // keeps its fixed RGB.
        if (valueAt2 > 0.0f) {
            this.fillPaint.setColor((int)(38.0f * valueAt2) << 24);
            canvas.drawRect(0.0f, 0.0f, (float)width, (float)height, this.fillPaint);
            this.strokePaint.setColor((int)(Color.alpha(-6180609) * valueAt2) << 24 | 0xa1b0ff);
            this.strokePaint.setStrokeWidth(density * 2.0f);
            this.dstRect.set(density, density, (float)width - density, (float)height - density);
            canvas.drawRoundRect(this.dstRect, density * 11.0f, density * 11.0f, this.strokePaint);
        }
        if (this.item.kind == MediaType.VIDEO) {
            // Duration badge in the bottom-right corner.
            final String durationText = this.durationText;
            // Pill sizes in dp: 14 for the icon, 4 of left padding, 3 of gap before the text, 6 on
            // the right with text or 4 without, and 20 for the height, inset 6 from the
            // bottom-right corner. Without text, at density 1, the pill is 22 px wide.
            final float n6 = 14.0f * density;
            final float n7 = (durationText != null) ? GalleryScreen.glyphsOf(this.gridView).textPaint.measureText(durationText) : 0.0f;
            final float n8 = 20.0f * density;
            final float n9 = 4.0f * density;
            final float n10 = density * 6.0f;
            final float n11 = width - n10;
            final float n12 = height - n10;
            final float n13 = n11 - (n9 + n6 + ((durationText != null) ? (density * 3.0f + n7) : 0.0f) + ((durationText != null) ? (density * 6.0f) : n9));
            this.dstRect.set(n13, n12 - n8, n11, n12);
            this.fillPaint.setColor(1929379840);
            canvas.drawRoundRect(this.dstRect, n8 / 2.0f, n8 / 2.0f, this.fillPaint);
            final int n14 = (int)(this.dstRect.left + n9);
            final int n15 = (int)(this.dstRect.centerY() - n6 / 2.0f);
            final Drawable playIcon = GalleryScreen.glyphsOf(this.gridView).playIcon;
            // Both the sizing and the drawing are skipped when the glyph set has no play icon.
            if (playIcon != null) {
                final int iconSize = (int)n6;
                playIcon.setBounds(n14, n15, n14 + iconSize, iconSize + n15);
            }
            final Drawable playIconToDraw = GalleryScreen.glyphsOf(this.gridView).playIcon;
            if (playIconToDraw != null) {
                playIconToDraw.draw(canvas);
            }
            if (durationText != null) {
                final Paint.FontMetrics fontMetrics = GalleryScreen.glyphsOf(this.gridView).textPaint.getFontMetrics();
                // Shifting the baseline by half of ascent plus descent centers the text vertically
                // in the pill.
                canvas.drawText(durationText, density * 3.0f + (this.dstRect.left + n9 + n6), this.dstRect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, GalleryScreen.glyphsOf(this.gridView).textPaint);
            }
        }
        if (valueAt > 0.0f || valueAt2 > 0.0f) {
            // Selection circle in the top-right corner: empty ring when highlighted, filled badge when checked.
            final float n16 = density * 11.0f;
            final float n17 = density * 6.0f;
            final float n18 = width - n17 - n16;
            final float n19 = n17 + n16;
            final float n20 = 8.0f * density + n16;
            // The ring's opacity is highlight times (1 - check), so the empty ring fades out as
            // the filled badge fades in. For example, highlight 1 and check 0.25 give 0.75.
            final float n21 = (1.0f - valueAt2) * valueAt;
            int saveLayerAlpha = -1;
            if (n21 > 0.0f) {
                if (n21 < 1.0f) {
                    // An offscreen layer is used only for partial opacity and covers the circle
                    // plus an 8 dp margin. The value -1 means no layer was saved, so the matching
                    // restore is skipped.
                    saveLayerAlpha = canvas.saveLayerAlpha(n18 - n20, n19 - n20, n18 + n20, n19 + n20, (int)(n21 * 255.0f));
                }
                final int save = canvas.save();
                this.clipPath.rewind();
                this.clipPath.addCircle(n18, n19, n16, Path.Direction.CW);
                // Clipping out the inside of the circle lets the RingDrawable paint only around
                // it. The inside then gets a translucent fill and a 1.5 dp stroke, drawn 0.75 dp
                // in so that it stays within the radius.
                canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
                ((RingDrawable)this.lazyIcons.getValue()).setBounds((int)(n18 - n16), (int)(n19 - n16), (int)(n18 + n16), (int)(n19 + n16));
                ((RingDrawable)this.lazyIcons.getValue()).draw(canvas);
                canvas.restoreToCount(save);
                this.fillPaint.setColor(855638016);
                canvas.drawCircle(n18, n19, n16, this.fillPaint);
                this.strokePaint.setColor(-419430401);
                this.strokePaint.setStrokeWidth(1.5f * density);
                canvas.drawCircle(n18, n19, n16 - 0.75f * density, this.strokePaint);
                if (saveLayerAlpha >= 0) {
                    canvas.restoreToCount(saveLayerAlpha);
                }
            }
            if (valueAt2 > 0.0f) {
                int saveLayerAlpha2 = -1;
                if (valueAt2 < 1.0f) {
                    saveLayerAlpha2 = canvas.saveLayerAlpha(n18 - n20, n19 - n20, n18 + n20, n19 + n20, (int)(valueAt2 * 255.0f));
                }
                // The badge grows from 80% to 100% of its size as checkAnim goes from 0 to 1,
                // scaled about the circle's center, with a 16 dp icon centered on it.
                final float n22 = valueAt2 * 0.2f + 0.8f;
                final int save2 = canvas.save();
                canvas.scale(n22, n22, n18, n19);
                ((RingDrawable)this.lazyIcons.getValue()).setBounds((int)(n18 - n16), (int)(n19 - n16), (int)(n18 + n16), (int)(n19 + n16));
                ((RingDrawable)this.lazyIcons.getValue()).draw(canvas);
                this.fillPaint.setColor(-6180609);
                canvas.drawCircle(n18, n19, n16, this.fillPaint);
                final int n23 = (int)(density * 16.0f);
                final Drawable badgeIcon = GalleryScreen.glyphsOf(this.gridView).doneIcon;
                if (badgeIcon != null) {
                    badgeIcon.setBounds((int)(n18 - n23 / 2.0f), (int)(n19 - n23 / 2.0f), (int)(n18 + n23 / 2.0f), (int)(n23 / 2.0f + n19));
                }
                final Drawable badgeIconToDraw = GalleryScreen.glyphsOf(this.gridView).doneIcon;
                if (badgeIconToDraw != null) {
                    badgeIconToDraw.draw(canvas);
                }
                canvas.restoreToCount(save2);
                if (saveLayerAlpha2 >= 0) {
                    canvas.restoreToCount(saveLayerAlpha2);
                }
            }
        }
        // Requests the next animation frame while either animation is still within its duration.
        // One request covers both animations, so the method returns early after the first.
        final AnimatedFloat highlightAnim = this.highlightAnim;
        final long duration = highlightAnim.duration;
        if (duration > 0L && uptimeMillis - highlightAnim.startTime < duration) {
            this.postInvalidateOnAnimation();
            return;
        }
        final AnimatedFloat checkAnim = this.checkAnim;
        final long duration2 = checkAnim.duration;
        if (duration2 > 0L && uptimeMillis - checkAnim.startTime < duration2) {
            this.postInvalidateOnAnimation();
        }
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setContentDescription(this.buildDescription());
        // Exposes the checkable and checked state only in select mode.
        if (this.gridView.selectMode) {
            accessibilityNodeInfo.setCheckable(true);
            accessibilityNodeInfo.setChecked(this.checked);
        }
    }
    
    @Override
    public final void onMeasure(final int n, final int n2) {
        // The height is always 1.5 times the given width, and the height spec is ignored; a width
        // of 240 gives 360.
        final int size = View.MeasureSpec.getSize(n);
        this.setMeasuredDimension(size, (int)(size * 1.5f));
    }
    
    @Override
    public final void onPopulateAccessibilityEvent(final AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(accessibilityEvent);
        // Adds the same text that the node info uses as its content description.
        accessibilityEvent.getText().add(this.buildDescription());
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked == 3) {
                        this.removeCallbacks(this.longPressRunnable);
                    }
                }
                else if ((float)Math.hypot(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY) > this.touchSlop) {
                    this.removeCallbacks(this.longPressRunnable);
                }
            }
            else {
                this.removeCallbacks(this.longPressRunnable);
                if (!this.longPressed && (float)Math.hypot(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY) <= this.touchSlop) {
                    this.performClick();
                }
            }
        }
        else {
            // Stores the down point for the slop checks and clears longPressed for this gesture.
            // In select mode no long press is scheduled.
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.longPressed = false;
            if (!this.gridView.selectMode) {
                // Long press fires 450 ms after the initial touch down.
                final long delayMs = 450L - (SystemClock.uptimeMillis() - motionEvent.getDownTime());
                final DelayedAction longPressRunnable = this.longPressRunnable;
                if (delayMs <= 0L) {
                    this.postDelayed(longPressRunnable, 0L);
                }
                else {
                    this.postDelayed(longPressRunnable, delayMs);
                }
            }
        }
        return true;
    }
}
