/*
 * Builds the app's small icon buttons and their touch-feedback drawables. Every button is a 48 dp
 * square. createShadowButton and createFlatButton both get a pressed-only foreground from
 * createStateRipple. The flat variant also gets a rounded background from createDefaultRipple,
 * which goes through createRippleDrawable to turn dp radii into pixels using the display density.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.animation.ViewScaleAnimator;
import app.capture.ClickNoOp;
import app.functions.Action;
import app.gallery.ActionClickListener;
import app.gallery.ProgressBarDrawable;
import kotlin.jvm.functions.Function0;

public final class ButtonFactory {
    /**
     * Same instance as Shadow2.DEFAULT, exposed to callers of this factory.
     */
    public static final Shadow2 DEFAULT_SHADOW;

    static {
        Shadow2 DEFAULT = Shadow2.DEFAULT;
        DEFAULT_SHADOW = Shadow2.DEFAULT;
    }

    public static ImageButton createShadowButton(Context context, int iconRes, String description, Shadow2 shadow, float size, Function0 onClick) {
        ImageButton button = new ImageButton(context);
        int buttonSize = (int) ViewHelper.contextDpToPx(context, 48.0f);
        button.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        // With no background, the pressed-state foreground is the only touch feedback.
        button.setBackground(null);
        button.setForeground(createStateRipple(16.0f, context, false));
        button.setImageDrawable(ViewStyles.createShadowDrawable(context, iconRes, size, shadow.alpha, shadow.blur, shadow.y));
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setContentDescription(description);
        button.setOnClickListener(new ActionClickListener(8, onClick));
        ViewScaleAnimator.scaleDownDefault(button, 0.0f, 14);
        return button;
    }

    public static ImageButton createShadowButtonDefaults(Context context, int iconRes, String description, Shadow2 shadow, Action onClick, int flags) {
        float size;
        // Bit 16 of flags selects the smaller 24 dp icon, and bit 32 replaces onClick with a
        // ClickNoOp. Flags 48 sets both; flags 0 keeps 28 dp and the given action.
        if ((flags & 16) != 0) {
            size = 24.0f;
        } else {
            size = 28.0f;
        }
        return createShadowButton(context, iconRes, description, shadow, size, (flags & 32) != 0 ? new ClickNoOp(28) : onClick);
    }

    public static ImageButton createFlatButton(Context context, int iconRes, String description, Action onClick) {
        ImageButton button = new ImageButton(context);
        int buttonSize = (int) ViewHelper.contextDpToPx(context, 48.0f);
        button.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        // Flags 12 has bit 4 set (12 = 8 + 4), so createDefaultRipple takes its first colour
        // branch here.
        button.setBackground(createDefaultRipple(20.0f, 12, context));
        button.setForeground(createStateRipple(20.0f, context, false));
        button.setImageResource(iconRes);
        button.setImageTintList(ColorStateList.valueOf(-1));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = (int) ViewHelper.contextDpToPx(context, 12.0f);
        // 12 dp of padding on each side leaves a 24 dp area inside the 48 dp button, and
        // CENTER_INSIDE shrinks the icon to fit that area without enlarging it.
        button.setPadding(padding, padding, padding, padding);
        button.setContentDescription(description);
        button.setOnClickListener(new ActionClickListener(9, onClick));
        ViewScaleAnimator.scaleDownDefault(button, 0.0f, 14);
        return button;
    }

    public static CutoutDrawable createRippleDrawable(Context ctx, float radius, int color, InsetShadow border) {
        // The radius arrives in dp and is converted to pixels here; the density is passed along as
        // well.
        return new CutoutDrawable(ViewHelper.contextDpToPx(ctx, radius), color, border, ctx.getResources().getDisplayMetrics().density);
    }

    public static CutoutDrawable createDefaultRipple(float radius, int flags, Context context) {
        int color;
        // Only bit 4 of flags matters; every other bit leaves the second colour.
        if ((flags & 4) != 0) {
            color = 1460670484;
        } else {
            color = 1192235028;
        }
        return createRippleDrawable(context, radius, color, DesignTokens.GLASS_EDGE);
    }

    public static View createSpacerView(Context ctx) {
        View view = new View(ctx);
        int size = (int) ViewHelper.contextDpToPx(ctx, 48.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setBackground(new ProgressBarDrawable(ctx.getResources().getDisplayMetrics().density));
        // 2 hides this placeholder view from accessibility services.
        view.setImportantForAccessibility(2);
        return view;
    }

    public static StateListDrawable createStateRipple(float radius, Context ctx, boolean dark) {
        StateListDrawable drawable = new StateListDrawable();
        // A state list picks the first entry whose states match, so the pressed entry must come
        // before the catch-all empty one; in the other order the pressed colour would never show.
        // dark chooses between two overlay colours, and no border is passed.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new CutoutDrawable(ViewHelper.contextDpToPx(ctx, radius), dark ? 520093696 : 620756991, null, ctx.getResources().getDisplayMetrics().density));
        // An empty state set matches every state, giving a transparent drawable when not pressed.
        drawable.addState(new int[0], new ColorDrawable(0));
        return drawable;
    }

    /**
     * The grabber at the top of a sheet: a touch target holding the 40 x 4 dp bar the camera
     * settings sheet draws, in DesignTokens.GRABBER with 2 dp corners.
     */
    public static FrameLayout createHandle(Context context) {
        FrameLayout handle = new FrameLayout(context);
        View bar = new View(context);
        bar.setBackground(new RoundedShapeDrawable(DesignTokens.GRABBER, ViewHelper.viewDpToPx(bar, 2.0f)));
        bar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        handle.addView(bar, new FrameLayout.LayoutParams(ViewStyles.viewDpToPx(handle, 40.0f), ViewStyles.viewDpToPx(handle, 4.0f), Gravity.CENTER));
        return handle;
    }
}
