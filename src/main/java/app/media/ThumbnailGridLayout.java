/*
 * Lays out three preset thumbnails as one large image on the left and two stacked images on the
 * right, with a fixed gap between them. The constructor creates the children and clips the group
 * to a rounded outline. onLayout splits whatever size onMeasure accepts. setItems binds the first
 * three presets, asking for smaller bitmaps for the two right-hand cells.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.author.Preset;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;

import java.util.List;

public final class ThumbnailGridLayout extends ViewGroup {
    public final int itemSize;
    public final ScaledImageView leftView;
    public final ScaledImageView topRightView;
    public final ScaledImageView bottomRightView;
    /**
     * Two dp in pixels, never less than 1, so the gap stays visible on low-density screens.
     */
    public final int gap;

    public ThumbnailGridLayout(float f, int i, Context context) {
        super(context);
        this.itemSize = i;
        // Flag 14 sets no radius, no crop ratio and the alternate background; topRightView's flag
        // 10 keeps ComponentFactory.defaultFractions as its crop ratio.
        this.leftView = new ScaledImageView(context, 0.0f, null, 14);
        TextStyle textStyle = ComponentFactory.headlineLarge;
        this.topRightView = new ScaledImageView(context, 0.0f, ComponentFactory.defaultFractions, 10);
        this.bottomRightView = new ScaledImageView(context, 0.0f, null, 14);
        int i2 = (int) ViewHelper.contextDpToPx(context, 2.0f);
        if (i2 < 1) {
            i2 = 1;
        }
        this.gap = i2;
        setBackgroundColor(-15197924);
        addView(this.leftView);
        addView(this.topRightView);
        addView(this.bottomRightView);
        ComponentFactory.clipToRoundedOutline(this, f);
    }

    public static final void layoutChild(View view, int i, int i2, int i3, int i4) {
        // Measures the child at exactly the given width and height (1073741824 is
        // MeasureSpec.EXACTLY) before placing it.
        view.measure(View.MeasureSpec.makeMeasureSpec(i3 - i, 1073741824), View.MeasureSpec.makeMeasureSpec(i4 - i2, 1073741824));
        view.layout(i, i2, i3, i4);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int i5 = i3 - i;
        int i6 = i4 - i2;
        int i7 = this.gap;
        // Example: width 302, height 202 and gap 2 give a left width of 200, a right edge of 302
        // (the full width), a top cell from 0 to 100 and a bottom cell from 102 to 202.
        int i8 = ((i5 - i7) * 2) / 3;
        int i9 = (i6 - i7) / 2;
        int i10 = ((i5 - i8) - i7) + i8 + i7;
        layoutChild(this.leftView, 0, 0, i8, i6);
        layoutChild(this.topRightView, i8 + i7, 0, i10, i9);
        layoutChild(this.bottomRightView, i8 + i7, i9 + i7, i10, i6);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Takes the offered sizes as they are, whatever the spec mode.
        setMeasuredDimension(View.MeasureSpec.getSize(i), View.MeasureSpec.getSize(i2));
    }

    public final void setItems(List<Preset> list) {
        this.leftView.setItem((Preset) b6.l_2.O0(list, 0), this.itemSize, this.itemSize);
        // The right-hand cells request thumbnails at half of itemSize.
        this.topRightView.setItem((Preset) b6.l_2.O0(list, 1), this.itemSize / 2, this.itemSize / 2);
        this.bottomRightView.setItem((Preset) b6.l_2.O0(list, 2), this.itemSize / 2, this.itemSize / 2);
    }
}
