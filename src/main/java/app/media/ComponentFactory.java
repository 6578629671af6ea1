/*
 * Builds styled Android views in code: floating icon buttons, plain image buttons, pill-shaped
 * labeled buttons and text views, using constants set once in the static block. Sizes are given in
 * dp and converted to pixels with ViewHelper against a context or view, and many are multiplied by
 * a scale factor so a whole control grows or shrinks together. A floating button's parts must
 * agree: createButtonLayoutParams, applyButtonBackground and updateIconAndPadding each take the
 * same large flag and scale, and their margin and padding math assumes the 4dp background inset.
 * createTextViewWithDefaults reads a bit mask that sets optional arguments back to built-in
 * values before building.
 */
package app.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.app.R;

import app.animation.ViewScaleAnimator;
import app.gallery.ActionClickListener;
import app.ui.RoundOutlineProvider;
import app.ui2.FontKind;
import app.ui2.LeadingTextView;
import app.ui2.ShadowDrawable;
import app.ui2.ShadowSpec;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;
import kotlin.jvm.functions.Function0;

public final class ComponentFactory {
    /**
     * Shared text styles created once in the static block and reused by every caller. Some are
     * built from identical arguments, such as labelMedium and labelSmallMedium, yet they are still
     * distinct instances.
     */
    public static final TextStyle headlineLarge;
    public static final TextStyle titleLarge;
    public static final TextStyle titleLargeBold;
    public static final TextStyle titleSmall;
    public static final TextStyle titleSmallBold;
    public static final TextStyle displaySmall;
    public static final TextStyle titleMediumRegular;
    public static final TextStyle titleMediumNormal;
    public static final TextStyle bodyLargeBold;
    public static final TextStyle bodySmall;
    public static final TextStyle labelMedium;
    public static final TextStyle labelSmallMedium;
    public static final TextStyle captionMedium;
    public static final TextStyle labelLarge;
    /** The title and body text of a pack or effect page on tablets. */
    public static final TextStyle headlineSmall;
    public static final TextStyle bodyMedium;
    /**
     * Scale type given to every icon button built here.
     */
    public static final ImageView.ScaleType iconScaleType;
    public static final kotlin.Pair defaultFractions;
    /**
     * Shadow specs; elevationShadow feeds the ShadowDrawable layer behind icon buttons.
     */
    public static final ShadowSpec elevationShadow;
    public static final ShadowSpec pressedShadow;

    static {
        // Every style below uses this one font kind and differs only in its numeric arguments.
        FontKind fontKind = FontKind.UI;
        headlineLarge = new TextStyle(fontKind, 22.0f, 28.0f, 600, -0.01f);
        titleLarge = new TextStyle(fontKind, 18.0f, 24.0f, 500, -0.01f);
        titleLargeBold = new TextStyle(fontKind, 18.0f, 24.0f, 600, 0.0f);
        titleSmall = new TextStyle(fontKind, 16.0f, 22.0f, 500, 0.0f);
        titleSmallBold = new TextStyle(fontKind, 16.0f, 22.0f, 600, 0.0f);
        displaySmall = new TextStyle(fontKind, 26.0f, 32.0f, 500, -0.01f);
        titleMediumRegular = new TextStyle(fontKind, 18.0f, 24.0f, 500, 0.0f);
        titleMediumNormal = new TextStyle(fontKind, 18.0f, 24.0f, 400, 0.0f);
        bodyLargeBold = new TextStyle(fontKind, 16.0f, 24.0f, 600, 0.0f);
        bodySmall = new TextStyle(fontKind, 13.0f, 18.0f, 400, 0.0f);
        labelMedium = new TextStyle(fontKind, 13.0f, 18.0f, 500, 0.0f);
        labelSmallMedium = new TextStyle(fontKind, 13.0f, 18.0f, 500, 0.0f);
        captionMedium = new TextStyle(fontKind, 12.0f, 24.0f, 500, 0.0f);
        labelLarge = new TextStyle(fontKind, 14.0f, 20.0f, 500, 0.0f);
        headlineSmall = new TextStyle(fontKind, 20.0f, 26.0f, 600, -0.01f);
        bodyMedium = new TextStyle(fontKind, 15.0f, 20.0f, 400, 0.0f);
        iconScaleType = ImageView.ScaleType.FIT_CENTER;
        defaultFractions = new kotlin.Pair(Float.valueOf(0.5f), Float.valueOf(0.3f));
        elevationShadow = new ShadowSpec(2.0f, 8.0f, 0.25f);
        pressedShadow = new ShadowSpec(1.0f, 3.0f, 0.35f);
    }

    /**
     * Converts the dp radius to pixels for this view's density, installs an outline provider built
     * from it, and turns on clipping so the view's drawing is cut to that outline.
     */
    public static final void clipToRoundedOutline(View view, float f) {
        float radiusPx = ViewHelper.viewDpToPx(view, f);
        view.setOutlineProvider(new RoundOutlineProvider(radiusPx));
        view.setClipToOutline(true);
    }

    /**
     * Assembles a floating button from the helpers below, all at scale 1. The eye icon is used
     * because picture is false, and the background gets a 4dp inset and a shadow layer.
     */
    public static final ImageButton createIconButton(Context context, String contentDescription, boolean large, Function0 action) {
        ImageButton button = new ImageButton(context);
        button.setImageTintList(ColorStateList.valueOf(-15198184));
        ComponentFactory.applyButtonBackground(button, large, 1.0f);
        button.setScaleType(ComponentFactory.iconScaleType);
        ComponentFactory.updateIconAndPadding(button, large, false, 1.0f);
        button.setElevation(ViewHelper.contextDpToPx(context, 3.0f));
        // With no outline provider the platform casts no shadow of its own, so the ShadowDrawable
        // in the background is the only visible shadow. The 3dp elevation still raises the button
        // above its siblings.
        button.setOutlineProvider(null);
        button.addOnAttachStateChangeListener(new ClipParentsListener());
        button.setContentDescription(contentDescription);
        button.setOnClickListener(new ActionClickListener(4, action));
        ViewScaleAnimator.scaleDownDefault(button, 0.0f, 14);
        return button;
    }

    /**
     * Sizes the floating button and places it in a corner of a FrameLayout, e.g. large at scale 1
     * gives a 64dp square with 12dp margins, small gives 48dp with 8dp.
     */
    public static final FrameLayout.LayoutParams createButtonLayoutParams(float scale, Context context, boolean large) {
        int size = (int) ViewHelper.contextDpToPx(context, (large ? 64.0f : 48.0f) * scale);
        // The 4dp taken off offsets the 4dp*scale inset in applyButtonBackground, so the visible
        // fill sits 16dp (large) or 12dp (small) from the edges.
        int margin = (int) ViewHelper.contextDpToPx(context, ((large ? 16.0f : 12.0f) - 4.0f) * scale);
        // gravity 8388693 is bottom | end
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, 8388693);
        params.setMargins(0, 0, margin, margin);
        return params;
    }

    /**
     * Bits of {@code defaults} switch to default values: 8 turns mirroring off,
     * 0x10 uses a 24dp icon, 0x20 a 48dp button.
     */
    public static final ImageButton createImageButton(Context context, int resId, String contentDescription, float iconSizeDp, float buttonSizeDp, Function0 onClick, int defaults) {
        // Mirroring is the default; only a set 8 bit leaves the image unflipped.
        boolean mirror = (defaults & 8) == 0;
        float iconSize = (defaults & 0x10) != 0 ? 24.0f : iconSizeDp;
        float buttonSize = (defaults & 0x20) != 0 ? 48.0f : buttonSizeDp;
        ImageButton imageButton = new ImageButton(context);
        imageButton.setImageResource(resId);
        imageButton.setImageTintList(ColorStateList.valueOf(-1));
        imageButton.setBackground(null);
        imageButton.setScaleType(ComponentFactory.iconScaleType);
        // Equal padding on all sides centres the icon, e.g. with bits 0x10 and 0x20 set: (48 - 24)
        // / 2 = 12dp per side, leaving a 24dp icon in a 48dp square.
        int padding = (int) ViewHelper.contextDpToPx(context, (buttonSize - iconSize) / 2.0f);
        imageButton.setPadding(padding, padding, padding, padding);
        if (mirror) {
            // A negative X scale flips the whole button horizontally, image and padding alike.
            imageButton.setScaleX(-1.0f);
        }
        imageButton.setContentDescription(contentDescription);
        imageButton.setOnClickListener(new ActionClickListener(5, onClick));
        ViewScaleAnimator.scaleDownDefault(imageButton, 0.0f, 14);
        return imageButton;
    }

    /**
     * Bits of {@code defaults} drop the optional values: 0x100 the icon size,
     * 0x200 the content color, 0x400 the gap after the icon.
     */
    public static final LinearLayout createLabeledButton(Context ctx, String label, Integer icon, boolean selected, float heightDp, float horizontalPaddingDp, float labelPaddingDp, TextStyle labelStyle, Float iconSizeDp, Integer contentColor, Float gapDp, Function0 onClick, int defaults) {
        float sizeSp;
        Float iconSize = (defaults & 0x100) != 0 ? null : iconSizeDp;
        Integer color = (defaults & 0x200) != 0 ? null : contentColor;
        Float gap = (defaults & 0x400) != 0 ? null : gapDp;
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(0);
        layout.setGravity(17);
        // Background color follows the selected state only. The content color below prefers an
        // explicit color and otherwise also follows selected.
        int backgroundColor = selected ? -218103809 : -14079446;
        int value;
        if (color != null) {
            value = color;
        } else if (selected) {
            value = -15198184;
        } else {
            value = -1;
        }
        // Keeps the touch target at least 48dp tall while the visible pill keeps the requested
        // height, e.g. heightDp 36 gives a 48dp minimum height and a (48 - 36) / 2 = 6dp inset top
        // and bottom.
        float v14 = Math.max(48.0f, heightDp);
        int v12 = (int) ViewHelper.contextDpToPx(ctx, (v14 - heightDp) / 2.0f);
        // A 9999dp radius is far beyond half of any height used here, so the ends are drawn fully
        // round.
        GradientDrawable background = ComponentFactory.createRoundedDrawable(9999.0f, backgroundColor, ctx);
        layout.setBackground(new InsetDrawable(background, 0, v12, 0, v12));
        layout.setMinimumHeight((int) ViewHelper.contextDpToPx(ctx, v14));
        // Only horizontal padding is set: start from horizontalPaddingDp, end from labelPaddingDp.
        // Vertical spacing comes from the inset.
        layout.setPadding((int) ViewHelper.contextDpToPx(ctx, horizontalPaddingDp), 0, (int) ViewHelper.contextDpToPx(ctx, labelPaddingDp), 0);
        // Judged on the requested height, not the padded one, so a 36dp request stays small even
        // though its minimum height is 48dp.
        boolean large = heightDp >= 48.0f;
        if (icon != null) {
            ImageView imageView = new ImageView(ctx);
            imageView.setImageResource(icon.intValue());
            imageView.setImageTintList(ColorStateList.valueOf(value));
            if (iconSize != null) {
                sizeSp = iconSize.floatValue();
            } else if (large) {
                sizeSp = 22.0f;
            } else {
                sizeSp = 16.0f;
            }
            int iconWidth = (int) ViewHelper.contextDpToPx(ctx, sizeSp);
            // Height matches the width chosen above, so the icon is square: explicit size, else
            // 22dp when large, else 16dp.
            float iconHeightDp = iconSize != null ? iconSize.floatValue() : large ? 22.0f : 16.0f;
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(iconWidth, (int) ViewHelper.contextDpToPx(ctx, iconHeightDp));
            // Gap between icon and label: explicit value, else 8dp when large, else 6dp.
            params.setMarginEnd((int) ViewHelper.contextDpToPx(ctx, gap != null ? gap.floatValue() : large ? 8.0f : 6.0f));
            layout.addView(imageView, params);
        }
        // Mask 48 sets both 0x10 and 0x20, so the label is left-aligned with no line limit or
        // ellipsis; the next line then caps it at one line without adding an ellipsis.
        TextView textView = ComponentFactory.createTextViewWithDefaults(ctx, label, labelStyle, value, 0, 48);
        textView.setMaxLines(1);
        layout.addView(textView);
        layout.setClickable(true);
        // The label doubles as the content description, since the container, not the text view,
        // receives clicks.
        layout.setContentDescription(label);
        layout.setOnClickListener(new ActionClickListener(3, onClick));
        ViewScaleAnimator.scaleDownDefault(layout, 0.0f, 14);
        return layout;
    }

    /**
     * The radius is converted from dp to pixels with the context's density before it is applied.
     */
    public static final GradientDrawable createRoundedDrawable(float radiusDp, int color, Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(ViewHelper.contextDpToPx(context, radiusDp));
        return gradientDrawable;
    }

    public static final void applyButtonBackground(ImageButton btn, boolean large, float scale) {
        Context context = btn.getContext();
        // The inset shrinks both shadow and fill inside the button bounds, e.g. a large 64dp
        // button at scale 1 draws a 56dp fill with a 20dp radius.
        int inset = (int) ViewHelper.contextDpToPx(context, 4.0f * scale);
        float radiusDp;
        if (large) {
            radiusDp = 20.0f;
        } else {
            radiusDp = 16.0f;
        }
        float scaledRadius = radiusDp * scale;
        GradientDrawable fill = ComponentFactory.createRoundedDrawable(scaledRadius, -218103809, context);
        float density = context.getResources().getDisplayMetrics().density;
        // The shadow is given the same pixel radius as the fill so both layers share one rounded
        // shape.
        float radiusPx = ViewHelper.contextDpToPx(context, scaledRadius);
        // shadow below, rounded fill on top
        Drawable[] layers = {new ShadowDrawable(ComponentFactory.elevationShadow, density, radiusPx), fill};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        btn.setBackground(new InsetDrawable(layerDrawable, inset));
    }

    /**
     * Multiplies size and line height by scale; at exactly 1 the original instance is returned and
     * no copy is made.
     */
    public static final TextStyle scaleTextStyle(TextStyle textStyle, float scale) {
        if (scale == 1.0f) {
            return textStyle;
        }
        return TextStyle.copy$default(textStyle, textStyle.sizeSp * scale, textStyle.lineHeightDp * scale, 25);
    }

    /**
     * Sets the icon and pads it to the centre of the button square, e.g. large: (64 - 28) / 2 =
     * 18dp; small picture: (48 - 22) / 2 = 13dp; small eye: (48 - 24) / 2 = 12dp, each times
     * scale. Pass the same large flag and scale used for the layout params, or the icon will be
     * off-centre.
     */
    public static final void updateIconAndPadding(ImageButton btn, boolean large, boolean picture, float scale) {
        btn.setImageResource(picture ? R.drawable.lk_ic_picture : R.drawable.ds_ic_remove_red_eye_open);
        int viewDpToPx = (int) ViewHelper.viewDpToPx(btn, ((large ? 64.0f : 48.0f) - (large ? 28.0f : picture ? 22.0f : 24.0f)) / 2.0f * scale);
        btn.setPadding(viewDpToPx, viewDpToPx, viewDpToPx, viewDpToPx);
    }

    public static final LeadingTextView createTextView(Context context, String text, TextStyle textStyle, int color, boolean centered, int maxLines) {
        LeadingTextView textView = new LeadingTextView(context);
        ViewHelper.applyTextStyle(textView, textStyle, color);
        textView.setText(text);
        // Gravity 1 centres the text horizontally only.
        if (centered) {
            textView.setGravity(1);
        }
        // Zero or a negative value means no line limit and no ellipsis.
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return textView;
    }

    /** Bit 0x10 of {@code defaults} turns centering off, bit 0x20 drops the line limit. */
    public static final LeadingTextView createTextViewWithDefaults(Context context, String text, TextStyle textStyle, int color, int maxLines, int defaults) {
        // For example, mask 0 keeps centering on and passes maxLines through unchanged.
        return ComponentFactory.createTextView(context, text, textStyle, color, (defaults & 0x10) == 0, (defaults & 0x20) != 0 ? 0 : maxLines);
    }

    public static final void applyCursorStyle(EditText editText) {
        // setTextCursorDrawable only exists from API 29. On older devices nothing is changed and
        // the default cursor stays.
        if (Build.VERSION.SDK_INT >= 29) {
            GradientDrawable cursorDrawable = new GradientDrawable();
            cursorDrawable.setColor(-6180609);
            // The cursor is 2dp wide; a height of -1 gives the drawable no fixed intrinsic height.
            cursorDrawable.setSize((int) ViewHelper.viewDpToPx(editText, 2.0f), -1);
            editText.setTextCursorDrawable(cursorDrawable);
        }
    }
}
