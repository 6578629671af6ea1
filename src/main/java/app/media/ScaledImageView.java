/*
 * Shows a preset thumbnail either center-cropped or, when given a crop ratio, scaled to cover the
 * view and aligned by that ratio through a matrix. setItem binds a preset by an id@rating key,
 * uses a cached bitmap when there is one, and otherwise requests one at the given size. The matrix
 * is recomputed whenever the frame or the drawable changes.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.author.Preset;
import app.author.PresetRepository;
import app.gallery.ActionJob;
import app.ui2.TextStyle;

public final class ScaledImageView extends ImageView {
    /**
     * The last key bound by setItem; while it stays the same, later calls do not reload.
     */
    public String boundKey;
    public final kotlin.Pair cropRatio;

    public ScaledImageView(Context context, float f, kotlin.Pair pair, int i) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
        float f2 = f;
        // Bits in i switch defaults: 2 drops the radius, 4 drops the ratio and 8 uses the darker
        // background; flag 14 sets all three.
        if ((i & 2) != 0) {
            f2 = 0.0f;
        }
        kotlin.Pair ratio = pair;
        if ((i & 4) != 0) {
            ratio = null;
        }
        int i4 = -2500135;
        if ((i & 8) != 0) {
            i4 = -14079446;
        }
        this.cropRatio = ratio;
        setScaleType(ratio == null ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.MATRIX);
        setBackgroundColor(i4);
        if (f2 > 0.0f) {
            TextStyle textStyle = ComponentFactory.headlineLarge;
            ComponentFactory.clipToRoundedOutline(this, f2);
        }
    }

    public final void applyCropMatrix() {
        kotlin.Pair ratio = this.cropRatio;
        if (ratio != null) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
                int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
                if (width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                    float intrinsicWidth = drawable.getIntrinsicWidth();
                    float intrinsicHeight = drawable.getIntrinsicHeight();
                    float viewWidth = width;
                    float viewHeight = height;
                    // The larger of the two scale factors makes the image cover the view on both
                    // axes.
                    float fMax = Math.max(viewWidth / intrinsicWidth, viewHeight / intrinsicHeight);
                    Matrix matrix = new Matrix();
                    matrix.setScale(fMax, fMax);
                    // The overflow on each axis is multiplied by the first and second values of cropRatio;
                    // a view of 100×100 showing 200×100 keeps a scale of 1, and with first set to 0.5
                    // it shifts by −50, centering the image horizontally.
                    matrix.postTranslate((viewWidth - (intrinsicWidth * fMax)) * ((Number) ratio.getFirst()).floatValue(), (viewHeight - (intrinsicHeight * fMax)) * ((Number) ratio.getSecond()).floatValue());
                    setImageMatrix(matrix);
                }
            }
        }
    }

    public final void setItem(Preset preset, int maxWidth, int maxHeight) {
        // The key includes the rating, so the same preset at another rating is treated as a new
        // item.
        String stringPlus = preset != null ? preset.presetId + "@" + preset.rating : null;
        if (kotlin.jvm.internal.Intrinsics.areEqual(stringPlus, this.boundKey)) {
            return;
        }
        this.boundKey = stringPlus;
        if (preset == null) {
            setImageDrawable(null);
            return;
        }
        PresetRepository repository = PresetRepository.INSTANCE;
        // The cache key also includes the requested size, so cells of different sizes keep
        // separate entries.
        Bitmap cachedBitmap = PresetRepository.getCachedThumbnail(PresetRepository.thumbnailKey(preset.presetId, preset.rating, maxWidth, maxHeight));
        if (cachedBitmap != null) {
            setImageBitmap(cachedBitmap);
        } else {
            // The old image is cleared before the request, so a recycled view does not keep
            // showing the previous preset while it waits; both callbacks receive the key.
            setImageDrawable(null);
            PresetRepository.requestThumbnail(preset.thumbnailUrl(), preset.rating, maxWidth, maxHeight, new ActionJob(this, 8, stringPlus), new app.handler.PresetRequest(this, 8, stringPlus));
        }
    }

    @Override
    public final boolean setFrame(int i, int i2, int i3, int i4) {
        boolean frame = super.setFrame(i, i2, i3, i4);
        // A size change alters the cover scale, so the matrix is recomputed after each frame
        // change.
        applyCropMatrix();
        return frame;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyCropMatrix();
    }
}
