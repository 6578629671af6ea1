/*
 * Builds a rounded lock button with a shadowed background and a white-tinted lock icon. A compact
 * flag picks between a tall layout with the icon centred at the top and a wide one with the icon
 * at the end, and the background drawables and icon layout are all derived from that flag.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.startup.DrawUtils;
import app.ui2.RoundedShapeDrawable;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

public final class PinButton extends FrameLayout {
   
    public final ImageView lockIcon;
   
    public RecordState state;
   
    public InsetDrawable background;
   
    public InsetDrawable activeBackground;
   
    public boolean compact;

    public PinButton(MainActivity activity) {
        super(activity);
        ImageView icon;
        icon = new ImageView(activity);
        icon.setImageResource(R.drawable.ds_ic_lock);
        // Colour -1 with SRC_IN paints every opaque icon pixel white, and the icon is hidden from
        // accessibility while the button itself carries the description.
        icon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        icon.setImportantForAccessibility(2);
        this.lockIcon = icon;
        this.state = RecordState.OFF;
        // compact still holds Java's default false at this point, so the background, radius and
        // inset built below all take the non-compact values.
        this.background = this.createBackground();
        RoundedShapeDrawable shape = new RoundedShapeDrawable(-1, ViewHelper.viewDpToPx(this, this.compact ? 24.0F : 22.0F));
        int inset;
        if (this.compact) {
            inset = 0;
        } else {
            inset = ViewStyles.viewDpToPx(this, 2.0F);
        }

        this.activeBackground = new InsetDrawable(shape, 0, inset, 0, inset);
        // Starts GONE and fully transparent, so it stays hidden until both visibility and alpha
        // are changed.
        this.setVisibility(8);
        this.setAlpha(0.0F);
        this.setClickable(true);
        this.setBackground(this.background);
        this.setContentDescription(Strings.localize("\u0417\u0430\u043a\u0440\u0435\u043f\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c"));
        this.addView(this.lockIcon, this.createIconParams());
    }

    public final LayoutParams createIconParams() {
        LayoutParams params;
        if (this.compact) {
            // Compact gives a 24 dp icon centred at the top (gravity 49 is TOP with
            // CENTER_HORIZONTAL) with a 12 dp top margin; otherwise a 22 dp icon sits at the end,
            // vertically centred, 11 dp from the edge.
            params = new LayoutParams(ViewStyles.viewDpToPx(this, 24.0F), ViewStyles.viewDpToPx(this, 24.0F), 49);
            params.topMargin = ViewStyles.viewDpToPx(this, 12.0F);
        } else {
            params = new LayoutParams(ViewStyles.viewDpToPx(this, 22.0F), ViewStyles.viewDpToPx(this, 22.0F), 8388629);
            params.setMarginEnd(ViewStyles.viewDpToPx(this, 11.0F));
        }

        return params;
    }

    public final InsetDrawable createBackground() {
        boolean compact = this.compact;
        float shadowWidth = compact ? 48.0F : 80.0F;
        float shadowHeight = compact ? 88.0F : 44.0F;
        float radius = ViewHelper.viewDpToPx(this, this.compact ? 24.0F : 22.0F);
        RoundedShapeDrawable fill = new RoundedShapeDrawable(855638016, radius);
        Context context = this.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float cornerRadius = this.compact ? 24.0F : 22.0F;
        float density = context.getResources().getDisplayMetrics().density;
        // Shadow sizes are converted to pixels by hand: at density 2 a non-compact button gets a
        // 160 by 88 px shadow with a 44 px corner.
        BitmapOverlay shadow = DrawUtils.getShadow(shadowWidth * density, shadowHeight * density, cornerRadius * density, density * 3.0F, density * 1.0F, 0.35F, 320);
        BackgroundDrawable drawable = new BackgroundDrawable(fill, shadow);
        int inset;
        if (this.compact) {
            inset = 0;
        } else {
            inset = ViewStyles.viewDpToPx(this, 2.0F);
        }

        return new InsetDrawable(drawable, 0, inset, 0, inset);
    }

}
