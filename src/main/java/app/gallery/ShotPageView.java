/*
 * Binds one shot to one viewer page and shows its thumbnail in a full-size ImageView. setShot
 * clears the zoom transform and the error flags, then shows a cached thumbnail. On a cache miss it
 * shows a fast preview when one exists and queues a ThumbnailTask on the IO pool. setBitmap
 * installs each bitmap and calls updateScale. updateScale chooses crop or fit from the aspect
 * ratios and records scaledWidth and scaledHeight, which DoubleTapListener reads to size its zoom.
 * showLoadError shows at most one message per binding, and only for the centre slot.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.ActivityHelpers;
import app.rotation.Turn;
import app.ui2.SnackbarItem;

/**
 * One viewer page = a container with one ImageView showing that shot's
 * thumbnail.
 */
public final class ShotPageView {
    @NonNull public final ShotViewer viewer;
    @NonNull public final FrameLayout container;
    @NonNull public final ImageView imageView;
    /**
     * Written on each rebind in setShot; it is volatile, so a read on another thread sees the
     * latest shot.
     */
    @Nullable public volatile Shot shot;
    /** Отрисованные размеры bitmap после FIT/CROP — база для зума. */
    public float scaledWidth;
    /**
     * Stays 0 until updateScale runs with a bitmap and a measured viewport.
     */
    public float scaledHeight;
    /** Декод упал. Сбрасывается в setShot при перебиндинге. */
    public boolean loadFailed;
    /** Тост уже показан для текущего биндинга — чтобы не показывать его повторно.
     * Сбрасывается вместе с loadFailed. */
    public boolean errorShown;

    public ShotPageView(@NonNull ShotViewer v) {
        this.viewer = v;
        this.container = new FrameLayout(v.context);
        this.imageView = new ImageView(v.context);
        // CENTER_CROP by default; updateScale picks the final scale type.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The page image is not exposed to accessibility services.
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The container holds exactly this one view, which fills it in both directions.
        container.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /** Bind a new shot (or null). When {@code s} has the same source key as the
     * current binding AND the imageView already has a drawable, nothing happens.
     * Otherwise the transform, drawable, sizes and error flags are reset and the
     * thumbnail is loaded. */
    public void setShot(@Nullable Shot s) {
        Shot prev = shot;
        String prevKey = prev != null ? prev.sourceKey() : null;
        String newKey = s != null ? s.sourceKey() : null;
        // Two null keys count as the same shot, and so do two different Shot objects with equal
        // sourceKey.
        boolean sameShot = java.util.Objects.equals(prevKey, newKey);
        // Rebinding the same shot while a drawable is already shown keeps the current image and
        // zoom. If the page has no drawable yet, it is loaded again.
        if (!sameShot || imageView.getDrawable() == null) {
            shot = s;
            // Clears the zoom and pan transform left on the view, so the new image starts unscaled
            // and centred.
            imageView.setAlpha(1f);
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            imageView.setTranslationX(0f);
            imageView.setTranslationY(0f);
            imageView.setImageDrawable(null);
            scaledWidth = 0f;
            scaledHeight = 0f;
            loadFailed = false;
            errorShown = false;
            if (s != null) {
                // This width is used both for the cache lookup and for the background load, so
                // both work with the same thumbnail size.
                int target = ShotViewer.clampedWidth(viewer);
                Bitmap cached = ShotThumbnails.thumbnailFor(s, target);
                if (cached != null) {
                    setBitmap(cached);
                } else {
                    // Show a quick preview if there is one, then load in the background.
                    Bitmap fast = ShotThumbnails.thumbnailFor(s, 108);
                    if (fast != null) setBitmap(fast);
                    // The task runs even when fast is null. It gets the preview bitmap and the
                    // page, and the page may have been rebound by the time it finishes.
                    ExecutorHolder.ioThreadPool.execute(
                            new ThumbnailTask(this, s, fast, viewer, target));
                }
            }
        }
    }

    /**
     * Pick CENTER_CROP or FIT_CENTER for the current bitmap and record its
     * displayed size. Crop only applies without a turn and when the bitmap's
     * aspect ratio is within 8% of the viewport's.
     */
    public void updateScale() {
        Drawable d = imageView.getDrawable();
        Bitmap bmp = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (bmp == null) return;
        float viewportW = viewer.pagerView.getWidth();
        float viewportH = viewer.pagerView.getHeight();
        // Before layout the viewport is 0 wide or high. The method returns and keeps the previous
        // scale type and sizes.
        if (viewportW <= 0f || viewportH <= 0f) return;
        boolean cropOk = false;
        if (viewer.turn == Turn.NONE) {
            float bmpW = bmp.getWidth();
            float bmpH = bmp.getHeight();
            // A turn other than NONE always uses fit. Example: a 1080x2000 bitmap (0.54) in a
            // 1080x1920 viewport (0.5625) gives a ratio of 0.96, which is within 0.08, so crop is
            // used. A 4000x3000 bitmap gives 2.37, so fit is used. A zero dimension counts as not
            // mismatched.
            boolean mismatched = bmpW > 0f && bmpH > 0f
                    && !(Math.abs(bmpW / bmpH / (viewportW / viewportH) - 1f) <= 0.08f);
            cropOk = !mismatched;
        }
        imageView.setScaleType(cropOk ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        float bmpW = bmp.getWidth();
        float bmpH = bmp.getHeight();
        if (bmpW > 0f && bmpH > 0f) {
            float scaleW = viewportW / bmpW;
            float scaleH = viewportH / bmpH;
            // Crop takes the larger factor to fill the viewport, and fit takes the smaller one.
            // Example: 4000x3000 in 1080x1920 uses min(0.27, 0.64) = 0.27, so the displayed size
            // is 1080x810.
            float scale = cropOk ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
            scaledWidth = bmpW * scale;
            scaledHeight = bmpH * scale;
        } else {
            // With a degenerate bitmap the viewport size is used, so the zoom math never divides
            // by a zero size.
            scaledWidth = viewportW;
            scaledHeight = viewportH;
        }
    }

    /** Apply a freshly-loaded bitmap and recompute scale for its size. Callers
     * must be on the main thread (Drawable mutation). */
    public void setBitmap(@NonNull Bitmap bmp) {
        imageView.setImageBitmap(bmp);
        // The scale has to be recomputed because the new bitmap may have a different aspect ratio
        // than the preview it replaces.
        updateScale();
    }

    /**
     * Surface a toast when the currently-displayed page's load failed.
     * Only fires when this slot is the centre (slots[1]) and the bind actually
     * failed. Single toast per binding via {@link #errorShown}.
     */
    public void showLoadError() {
        // Both flags are cleared in setShot, so every new binding can show one message.
        if (!loadFailed || errorShown) return;
        // Only the page in slot 1 shows a message. A failure on a neighbouring page stays silent
        // until that page becomes slot 1 and this method is called again.
        if (viewer.slots.get(1) != this) return;
        errorShown = true;
        viewer.getPages().getToasts().show(new SnackbarItem(
                ActivityHelpers.localized("Couldn't open this shot", "Не удалось открыть снимок"),
                null, null, null, null, false, null,
                viewer.bottomInset(), null, null, null, 0f, 0f, 56830));
    }
}
