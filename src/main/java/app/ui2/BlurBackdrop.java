/*
 * Once onViewAttachedToWindow hooks it into the view tree, onPreDraw runs before each frame. It
 * snapshots TextureView sources when the owner becomes shown, then compares computeHash with
 * lastHash and invalidates only on a change. draw clips to the rounded bounds and calls
 * drawSources, which replays each source's background and a downscaled bitmap copy at the source's
 * position relative to the owner. ownerLocation is the shared reference point: draw and
 * computeHash refresh it and drawSources only reads it.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import app.camera.AppHelper;
import app.functions.Action;

/**
 * Draws blurred, desaturated copies of the source views behind the owner view,
 * clipped to a rounded rectangle.
 */
public final class BlurBackdrop extends Drawable implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Static and shared by every instance. It is keyed weakly by the original bitmap, so an entry
     * goes away once its source bitmap is collected. Each key holds one scaled copy, which is
     * replaced when the needed size changes.
     */
    public static final WeakHashMap bitmapCache = new WeakHashMap();
    public final Path clipPath;
    public final RectF clipBounds;
    /**
     * Reentrancy guard: while drawSources runs, a nested call to draw, for example through a
     * source's background, returns at once.
     */
    public boolean drawing;
    /**
     * Hash of the sources at the end of the last draw; onPreDraw invalidates only when a fresh
     * hash differs from it.
     */
    public int lastHash;
    public final float[] matrixValues;
    public final View owner;
    public final Paint paint;
    public final float radius;
    public final Action sourceViews;
    /**
     * Three quarters of the factor given, so 8 becomes 6. At density 2, each sampled bitmap pixel
     * then spans about 12 screen pixels.
     */
    public final float downscale;
    public final int[] ownerLocation;
    public final float saturation;
    public final ColorMatrixColorFilter saturationFilter;
    public final int[] sourceLocation;
    /**
     * Per-instance snapshots of TextureView sources, filled only by onPreDraw; a failed capture is
     * stored as null.
     */
    public final WeakHashMap textureBitmaps;
    /**
     * Visibility seen at the previous pre-draw, used to detect the change from hidden to shown.
     */
    public boolean wasShown;

    public BlurBackdrop(float radius, float downscaleFactor, float saturation, View owner, Action sourceViews) {
        this.owner = owner;
        this.radius = radius;
        this.sourceViews = sourceViews;
        this.saturation = saturation;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        this.saturationFilter = new ColorMatrixColorFilter(matrix);
        // Paint flag 2 is FILTER_BITMAP_FLAG, which smooths the small blurred bitmaps as they are
        // scaled up on screen.
        Paint paint = new Paint(2);
        paint.setColorFilter(this.saturationFilter);
        this.paint = paint;
        this.downscale = downscaleFactor * 3.0f / 4.0f;
        this.clipPath = new Path();
        this.clipBounds = new RectF();
        this.ownerLocation = new int[2];
        this.sourceLocation = new int[2];
        this.matrixValues = new float[9];
        this.textureBitmaps = new WeakHashMap();
    }

    /**
     * Requires ownerLocation to be current. Each source is translated by its window offset from
     * the owner: a source at (0, 100) under an owner at (0, 400) is drawn at (0, -300). A save and
     * restoreToCount per view undo the translate, scale and image matrix before the next source.
     */
    public final void drawSources(Canvas canvas, float pixelRadius) {
        for (View view : (List<View>) sourceViews.get()) {
            View ownerView = owner;
            // The owner is skipped so the backdrop never samples itself; hidden views and views
            // with no width are skipped too.
            if (view == ownerView || !view.isShown() || view.getWidth() <= 0) {
                continue;
            }
            int[] location = sourceLocation;
            view.getLocationInWindow(location);
            int sx = location[0];
            int[] ownerLoc = ownerLocation;
            float dx = sx - ownerLoc[0];
            float dy = location[1] - ownerLoc[1];
            int save = canvas.save();
            canvas.translate(dx, dy);
            canvas.scale(view.getScaleX(), view.getScaleY());
            Drawable background = view.getBackground();
            if (background != null) {
                // Backgrounds are drawn with their own paint, so neither the saturation filter nor
                // this drawable's alpha applies to them.
                background.draw(canvas);
            }
            boolean isImage = view instanceof ImageView;
            ColorMatrixColorFilter filter = saturationFilter;
            Paint paint = this.paint;
            if (isImage) {
                ImageView view2 = (ImageView) view;
                Drawable drawable = view2.getDrawable();
                BitmapDrawable drawable1;
                // Only BitmapDrawable images are drawn; any other drawable contributes just its
                // view's background.
                if (drawable instanceof BitmapDrawable) {
                    drawable1 = (BitmapDrawable) drawable;
                } else {
                    drawable1 = null;
                }
                if (drawable1 != null) {
                    Bitmap bitmap = drawable1.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled() && drawable1.getIntrinsicWidth() > 0 && drawable1.getIntrinsicHeight() > 0) {
                        Matrix imageMatrix = view2.getImageMatrix();
                        float[] values = matrixValues;
                        imageMatrix.getValues(values);
                        float abs = Math.abs(values[0]);
                        // Screen pixels per bitmap pixel are view scale × |image-matrix x scale| ×
                        // intrinsic width / bitmap width. Example: pixelRadius 12 and a 1200 px
                        // bitmap shown at matrix scale 0.5 give 0.5 and a factor of 24, so the
                        // target is 50 px wide. The 0.001 floor avoids dividing by zero.
                        float sampleFactor = pixelRadius / Math.max(view2.getScaleX() * abs * drawable1.getIntrinsicWidth() / bitmap.getWidth(), 0.001f);
                        // Clamping the factor to at least 1 never makes the copy larger than the
                        // bitmap, and each side is at least 1 px.
                        int targetWidth = Math.max(1, Math.round(bitmap.getWidth() / Math.max(1.0f, sampleFactor)));
                        int targetHeight = Math.max(1, Math.round(bitmap.getHeight() / Math.max(1.0f, sampleFactor)));
                        WeakHashMap cache = bitmapCache;
                        Bitmap scaled = (Bitmap) cache.get(bitmap);
                        l1:
                        {
                            // The cached copy is reused only when it already has exactly the
                            // target size.
                            if (scaled == null || scaled.getWidth() != targetWidth || scaled.getHeight() != targetHeight) {
                                l2:
                                {
                                    Bitmap source;
                                    // Hardware bitmaps cannot be scaled directly, so copy them first
                                    if (Build.VERSION.SDK_INT >= 26 && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                                        source = null;
                                        try {
                                            source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                                        } catch (Exception ignored) {
                                        }
                                        // If the copy fails, this frame draws nothing for the
                                        // image and the cache keeps its old entry.
                                        if (source == null) {
                                            break l2;
                                        }
                                    } else {
                                        source = bitmap;
                                    }
                                    try {
                                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
                                        scaled = ViewHelper.blur(scaledBitmap);
                                    } catch (Exception ignored) {
                                        break l2;
                                    }
                                    // Keyed by the original bitmap, not the temporary copy, so
                                    // hardware bitmaps also hit the cache on the next frame.
                                    cache.put(bitmap, scaled);
                                    break l1;
                                }
                                // Reached only through break l2, so every failure leaves scaled
                                // null and skips drawing.
                                scaled = null;
                            }
                        }
                        if (scaled != null) {
                            canvas.translate(view2.getPaddingLeft(), view2.getPaddingTop());
                            canvas.concat(view2.getImageMatrix());
                            // Replays the ImageView's own transform: the padding, then the image
                            // matrix from intrinsic drawable space to the view, then a scale from
                            // the small copy back to intrinsic size, for example 1200 / 50 = 24.
                            canvas.scale((float) drawable1.getIntrinsicWidth() / scaled.getWidth(), (float) drawable1.getIntrinsicHeight() / scaled.getHeight());
                            ColorFilter colorFilter = view2.getColorFilter();
                            float[] colorMatrix;
                            if (colorFilter instanceof LightingColorFilter && Build.VERSION.SDK_INT >= 26) {
                                LightingColorFilter filter1 = (LightingColorFilter) colorFilter;
                                int colorMultiply = filter1.getColorMultiply();
                                int colorAdd = filter1.getColorAdd();
                                // The multiply channels become the diagonal divided by 255, and
                                // the add channels become the offset column in 0–255 units; a red
                                // multiply of 0x80 gives 128/255, about 0.502.
                                colorMatrix = new float[]{(colorMultiply >> 16 & 0xff) / 255.0f, 0.0f, 0.0f, 0.0f, (colorAdd >> 16) & 0xff, 0.0f, (colorMultiply >> 8 & 0xff) / 255.0f, 0.0f, 0.0f, (colorAdd >> 8) & 0xff, 0.0f, 0.0f, (colorMultiply & 0xff) / 255.0f, 0.0f, colorAdd & 0xff, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                            } else if (colorFilter instanceof ColorMatrixColorFilter && Build.VERSION.SDK_INT >= 31) {
                                ColorMatrix matrix = new ColorMatrix();
                                ((ColorMatrixColorFilter) colorFilter).getColorMatrix(matrix);
                                float[] array = matrix.getArray();
                                colorMatrix = Arrays.copyOf(array, array.length);
                            } else {
                                // Any other filter type is dropped, and the image gets only the
                                // saturation filter.
                                colorMatrix = null;
                            }
                            // Combine the saturation matrix with the view's own color filter
                            float[] resultMatrix;
                            if (colorMatrix == null) {
                                resultMatrix = null;
                            } else {
                                float sat = this.saturation;
                                float inv = 1.0f - sat;
                                float rr = 0.213f * inv;
                                float gg = 0.715f * inv;
                                float bb = inv * 0.072f;
                                // At saturation 1 this is the identity. At 0, each output channel
                                // becomes 0.213R + 0.715G + 0.072B, so the image turns gray.
                                float[] grayMatrix = {rr + sat, gg, bb, 0.0f, 0.0f, rr, gg + sat, bb, 0.0f, 0.0f, rr, gg, sat + bb, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                                resultMatrix = new float[20];
                                // Multiplies the 4×5 matrices as if each had a fifth row 0 0 0 0
                                // 1, so the view's filter is applied first and the desaturation
                                // second; the offset column adds gray's own offset after the
                                // product.
                                for (int row = 0; row < 4; row++) {
                                    for (int col = 0; col < 5; col++) {
                                        float sum = 0.0f;
                                        for (int k = 0; k < 4; k++) {
                                            sum += grayMatrix[row * 5 + k] * colorMatrix[k * 5 + col];
                                        }
                                        if (col == 4) {
                                            sum += grayMatrix[row * 5 + 4];
                                        }
                                        resultMatrix[row * 5 + col] = sum;
                                    }
                                }
                            }
                            paint.setColorFilter(resultMatrix != null ? new ColorMatrixColorFilter(new ColorMatrix(resultMatrix)) : filter);
                            int alpha = paint.getAlpha();
                            float viewAlpha = view2.getAlpha();
                            int imageAlpha = view2.getImageAlpha();
                            // Combines paint alpha, clamped view alpha and clamped image alpha:
                            // 255 × 0.5 × 128 / 255 rounds to 64.
                            paint.setAlpha(Math.round(AppHelper.coerceInFloat(viewAlpha, 0.0f, 1.0f) * alpha * AppHelper.coerceInInt(imageAlpha, 0, 255) / 255.0f));
                            canvas.drawBitmap(scaled, 0.0f, 0.0f, paint);
                            // Both are restored because the same paint serves every source and the
                            // next frame.
                            paint.setAlpha(alpha);
                            paint.setColorFilter(filter);
                        }
                    }
                }
            } else if (view instanceof TextureView) {
                // Snapshots exist only from the last change from hidden to shown, so texture
                // content stays frozen until the owner is hidden or detached and then shown again.
                Bitmap bitmap = (Bitmap) textureBitmaps.get(view);
                if (bitmap != null) {
                    paint.setColorFilter(filter);
                    View view2 = (TextureView) view;
                    // The snapshot was captured at reduced size in onPreDraw and is stretched back
                    // over the view; only the saturation filter applies.
                    canvas.scale((float) view2.getWidth() / bitmap.getWidth(), (float) view2.getHeight() / bitmap.getHeight());
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                }
            }
            canvas.restoreToCount(save);
        }
    }

    /** Hashes the source views' content, position and visibility to detect when a redraw is needed. */
    public final int computeHash() {
        View ownerView = owner;
        int[] ownerLoc = ownerLocation;
        // Also refreshes ownerLocation, which drawSources depends on.
        ownerView.getLocationInWindow(ownerLoc);
        int hash = 17;
        for (View source : (List<View>) sourceViews.get()) {
            int[] location = sourceLocation;
            source.getLocationInWindow(location);
            int h1 = hash * 31;
            boolean isImage = source instanceof ImageView;
            TextureView textureView = null;
            ImageView imageView;
            if (isImage) {
                imageView = (ImageView) source;
            } else {
                imageView = null;
            }
            Object drawable;
            if (imageView == null || (drawable = imageView.getDrawable()) == null) {
                if (source instanceof TextureView) {
                    textureView = (TextureView) source;
                }
                drawable = textureBitmaps.get(textureView);
            }
            // The identity of the drawable or snapshot is mixed in, not its pixels, so new content
            // in the same Bitmap object does not change the hash.
            int h2 = (System.identityHashCode(drawable) + h1) * 31;
            int h3 = (location[0] - ownerLoc[0]) * 7919 + h2;
            int h4 = (location[1] - ownerLoc[1] + h3) * 31;
            // A 1 px horizontal move shifts the hash by 7919 × 31 and a vertical one by 31, with
            // overflow simply wrapping; the order of the sources also matters.
            hash = (source.isShown() ? 1 : 0) + h4;
        }
        return hash;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || this.drawing) {
            return;
        }
        int[] ownerLoc = ownerLocation;
        View view = owner;
        // Must be refreshed before drawSources, which reads it for every source offset.
        view.getLocationInWindow(ownerLoc);
        RectF rect = clipBounds;
        rect.set(bounds);
        Path path = clipPath;
        path.reset();
        float cornerRadius = this.radius;
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        float pixelRadius = view.getResources().getDisplayMetrics().density * this.downscale;
        this.drawing = true;
        try {
            drawSources(canvas, pixelRadius);
        } finally {
            // Reset in finally so an exception from a source does not block every later draw.
            this.drawing = false;
        }
        canvas.restoreToCount(save);
        // Recorded after drawing, so the next onPreDraw invalidates only if something moved or
        // changed.
        this.lastHash = computeHash();
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final boolean onPreDraw() {
        View view = owner;
        boolean shown = view.isShown();
        // Capture blurred texture view snapshots when the owner becomes visible
        if (shown && !this.wasShown) {
            float scale = view.getResources().getDisplayMetrics().density * this.downscale;
            for (View source : (List<View>) sourceViews.get()) {
                if (!(source instanceof TextureView)) {
                    continue;
                }
                TextureView textureView = (TextureView) source;
                if (!textureView.isAvailable() || textureView.getWidth() <= 0) {
                    continue;
                }
                // Example: a 1080 × 1920 texture with scale 12 is captured at 90 × 160.
                int max = Math.max(1, (int) (((TextureView) source).getWidth() / scale));
                int max1 = Math.max(1, (int) (((TextureView) source).getHeight() / scale));
                Bitmap bitmap = null;
                try {
                    Bitmap bitmap1 = ((TextureView) source).getBitmap(max, max1);
                    if (bitmap1 != null) {
                        bitmap = ViewHelper.blur(bitmap1);
                    }
                } catch (Exception ignored) {
                }
                // null is stored on failure too, and drawSources skips a null snapshot.
                textureBitmaps.put(source, bitmap);
            }
        }
        this.wasShown = shown;
        // Returning true lets the frame proceed; invalidation happens only while shown and when
        // the hash differs from the last draw.
        if (shown && computeHash() != this.lastHash) {
            invalidateSelf();
        }
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Reset so that reattaching and showing again takes fresh texture snapshots.
        this.wasShown = false;
    }

    @Override
    public final void setAlpha(int alpha) {
        // This alpha is the base for image sources and also applies to texture snapshots, but not
        // to source backgrounds.
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }
}
