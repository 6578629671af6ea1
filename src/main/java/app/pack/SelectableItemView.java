/*
 * Builds a grid tile for one Preset: a cover image in a 2:3 box, a border overlay, a check badge
 * in the top-right corner and a one-line title below. The constructor adds the children and then
 * calls updateSelection(false), which is also the entry point for toggling selection; it swaps the
 * border visibility, the badge drawable and the accessibility text. onMeasure and onLayout share
 * the same geometry, so a size change must be made in both.
 */
package app.pack;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.author.Preset;
import app.gallery.ClickDispatcher;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.media.ScaledImageView;
import app.media2.EffectPickerCallback;
import app.ui2.DesignTokens;
import app.ui2.FontKind;
import app.ui2.LeadingTextView;
import app.ui2.ShadowDrawable;
import app.ui2.ShadowSpec;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;

public final class SelectableItemView extends FrameLayout {
    public final Preset item;
    public final ImageView checkIcon;
    public final ScaledImageView cover;
    public final LeadingTextView label;
    public final View border;
    public final EffectPickerCallback listener;
    public final PackEditorView host;

    public SelectableItemView(PackEditorView host, Context ctx2, Preset item, EffectPickerCallback listener) {
        super(ctx2);
        // host is assigned early because updateSelection(true) reads host.getContext(); the constructor
        // itself only calls it with false.
        this.host = host;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx2, "ctx2");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        this.listener = listener;
        this.cover = new ScaledImageView(ctx2, 12.0F, null, 12);
        this.border = new View(ctx2);
        this.checkIcon = new ImageView(ctx2);
        TextStyle headline = ComponentFactory.headlineLarge;
        String title = item.name;
        // A name accepted by x6.h_2.x0 is replaced by a localized placeholder, for the label only.
        if (x6.h_2.x0(title)) {
            title = ActivityHelpers.localized("Untitled", "Без названия");
        }

        TextStyle style = new TextStyle(FontKind.UI, 13.0F, 18.0F, 500, 0.0F);
        int inkColor = DesignTokens.INK_COLOR;
        this.label = ComponentFactory.createTextViewWithDefaults(ctx2, title, style, -218103809, 1, 16);
        // 300 by 450 keeps the same 2:3 ratio that onMeasure gives the cover.
        this.cover.setItem(item, 300, 450);
        // Children are added in drawing order: the border draws over the cover, the badge over
        // both, the label last.
        this.addView(this.cover);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(ViewHelper.viewDpToPx(this, 12.0F));
        frame.setStroke((int) ViewHelper.viewDpToPx(this, 2.0F), -6180609);
        frame.setColor(637534208);
        this.border.setBackground(frame);
        this.addView(this.border);
        this.checkIcon.setElevation(ViewHelper.viewDpToPx(this, 2.0F));
        // With no outline provider the elevation casts no platform shadow; the badge's shadow
        // comes from the ShadowDrawable layer that updateSelection puts in its background.
        this.checkIcon.setOutlineProvider(null);
        this.addView(this.checkIcon);
        this.addView(this.label);
        // Sets the initial unselected look and content description; it uses border and checkIcon,
        // so it must come after they are created.
        this.updateSelection(false);
        this.setClickable(true);
        this.setOnClickListener(new ClickDispatcher(3, this));
    }

    public final void updateSelection(boolean selected) {
        // 0 is VISIBLE and 8 is GONE, so the stroked frame appears only on a selected tile.
        this.border.setVisibility(selected ? 0 : 8);
        GradientDrawable drawable;
        if (selected) {
            TextStyle headline = ComponentFactory.headlineLarge;
            int inkColor = DesignTokens.INK_COLOR;
            Context context = this.host.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "access$getCtx$p(...)");
            drawable = ComponentFactory.createRoundedDrawable(9999.0F, -6180609, context);
        } else {
            drawable = new GradientDrawable();
            // Shape 1 is an oval, so the unselected badge is an empty circle with a 1.5 dp
            // outline.
            drawable.setShape(1);
            drawable.setColor(855638016);
            drawable.setStroke((int) ViewHelper.viewDpToPx(this, 1.5F), -419430401);
        }

        ShadowSpec pressedShadow = ComponentFactory.pressedShadow;
        float density = this.getResources().getDisplayMetrics().density;
        // LayerDrawable draws in array order, so the shadow sits under the badge shape.
        Drawable[] layers = new Drawable[]{
                new ShadowDrawable(pressedShadow, density, -1.0F), drawable
        };
        LayerDrawable background = new LayerDrawable(layers);
        ImageView imageView = this.checkIcon;
        imageView.setBackground(background);
        // Resource 0 clears the image, leaving the unselected badge empty.
        imageView.setImageResource(selected ? com.qualaza.app.R.drawable.ds_ic_done : 0);
        // The 3 dp padding insets the tick inside the 22 dp badge.
        float padding = ViewHelper.viewDpToPx(this, 3.0F);
        imageView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        int inkColor = DesignTokens.INK_COLOR;
        imageView.setImageTintList(ColorStateList.valueOf(-15198184));

        String localizedText;
        if (selected) {
            localizedText = ActivityHelpers.localized(", selected", ", выбран");
        } else {
            localizedText = "";
        }

        // Built from item.name rather than the label text, so the placeholder title is not part of
        // it.
        this.setContentDescription(this.item.name + localizedText);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // Cover height is 1.5 times the width, e.g. a 200 px wide tile gets a 300 px cover.
        int coverHeight = width * 3 / 2;
        View coverView = this.cover;
        coverView.layout(0, 0, width, coverHeight);
        this.border.layout(0, 0, width, coverHeight);
        // The badge spans width minus 28 dp to width minus 6 dp and 6 dp to 28 dp, a 22 dp square
        // 6 dp in from the top-right corner, matching its measured size.
        int iconLeft = width - (int) ViewHelper.viewDpToPx(this, 28.0F);
        int iconTop = (int) ViewHelper.viewDpToPx(this, 6.0F);
        int iconRight = width - (int) ViewHelper.viewDpToPx(this, 6.0F);
        int iconBottom = (int) ViewHelper.viewDpToPx(this, 28.0F);
        this.checkIcon.layout(iconLeft, iconTop, iconRight, iconBottom);
        int labelLeft = (int) ViewHelper.viewDpToPx(this, 2.0F);
        // The label starts 6 dp below the cover and 2 dp from the left, at its measured size.
        int labelTop = coverHeight + (int) ViewHelper.viewDpToPx(this, 6.0F);
        int labelRight = (int) ViewHelper.viewDpToPx(this, 2.0F) + this.label.getMeasuredWidth();
        int labelBottom = coverHeight + (int) ViewHelper.viewDpToPx(this, 6.0F) + this.label.getMeasuredHeight();
        this.label.layout(labelLeft, labelTop, labelRight, labelBottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is read; the height follows from it and the height spec is ignored.
        int coverHeight = MeasureSpec.getSize(widthMeasureSpec) * 3 / 2;
        // 1073741824 is MeasureSpec.EXACTLY, so cover and border are forced to width by 1.5 times
        // width.
        this.cover.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), 1073741824), MeasureSpec.makeMeasureSpec(coverHeight, 1073741824));
        this.border.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), 1073741824), MeasureSpec.makeMeasureSpec(coverHeight, 1073741824));
        this.checkIcon.measure(MeasureSpec.makeMeasureSpec((int) ViewHelper.viewDpToPx(this, 22.0F), 1073741824), MeasureSpec.makeMeasureSpec((int) ViewHelper.viewDpToPx(this, 22.0F), 1073741824));
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST: the label may take up to width minus 2 dp and
        // 18 dp in height.
        this.label.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - (int) ViewHelper.viewDpToPx(this, 2.0F), Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec((int) ViewHelper.viewDpToPx(this, 18.0F), Integer.MIN_VALUE));
        // Total height is cover plus a 6 dp gap plus the 18 dp label slot; at 200 px width and
        // density 2 that is 300 + 12 + 36 = 348 px.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), coverHeight + (int) ViewHelper.viewDpToPx(this, 6.0F) + (int) ViewHelper.viewDpToPx(this, 18.0F));
    }

}
