/*
 * Builds and drives a bottom selection bar and a separate row of action buttons. The bar is a
 * header with a close button, a count badge and a "Selected" label. The constructor attaches the
 * header to bar, but actionRow is only configured here and is not added to bar. refresh reads
 * active and items from the DialogInfo and updates the count text and accessibility description.
 * Whenever the bar goes from hidden to active, it rebuilds the buttons from availableActions(). It
 * enables the buttons only while something is selected. When active differs from shown, it
 * animates or snaps the visibility of both views.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualaza.app.R;

import app.core.IllegalStateError;
import common.Option;
import app.animation.MotionUtils;
import app.animation.ViewScaleAnimator;
import app.camera.DialogInfo;
import app.camera.TaskDispatcher;
import app.gallery.AnimatorEndListener;
import app.gallery.DispatchClickListener;
import app.gallery.ShotUtils;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.ui2.FontKind;
import app.ui2.LeadingTextView;
import app.ui2.ShadowDrawable;
import app.ui2.ShadowSpec;
import app.ui2.Strings;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class SelectionBar {
    /**
     * Supplies the ItemAction2 list in refresh, and the list's order sets the order of the buttons
     * from left to right.
     */
    public final HapticType actionSource;
    public final LinearLayout actionRow;
    /**
     * Maps each ItemAction2 to its button view. It is cleared and refilled together with
     * actionRow, and it is read on every refresh to toggle the enabled state.
     */
    public final HashMap actionViews;
    public final FrameLayout bar;
    public final Context context;
    public final LeadingTextView countLabel;
    public final float density;
    /**
     * Fades the bar's alpha. Both animators are cancelled before a new transition starts.
     */
    public ValueAnimator fadeAnimator;
    public final LeadingTextView selectedLabel;
    public final DialogInfo selection;
    /**
     * The last visibility state that was applied. It starts false, so the first refresh with
     * active set to true builds the buttons and shows the bar.
     */
    public boolean shown;
    public ValueAnimator slideAnimator;

    public SelectionBar(Context context, DialogInfo dialogInfo, HapticType hapticType) {
        this.context = context;
        this.selection = dialogInfo;
        this.actionSource = hapticType;
        this.density = context.getResources().getDisplayMetrics().density;
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout frameLayout2 = new FrameLayout(context);
        // Starts at "0", and refresh replaces the text with the item count.
        LeadingTextView createTextViewWithDefaults = ComponentFactory.createTextViewWithDefaults(context, "0", new TextStyle(FontKind.MONO, 12.0f, 16.0f, 600, 0.0f), -15198184, 1, 16);
        this.countLabel = createTextViewWithDefaults;
        LeadingTextView createTextViewWithDefaults2 = ComponentFactory.createTextViewWithDefaults(context, ActivityHelpers.localized("Selected", "Выбрано"), new TextStyle(FontKind.UI, 16.0f, 24.0f, 600, 0.0f), -1, 1, 16);
        this.selectedLabel = createTextViewWithDefaults2;
        LinearLayout linearLayout = new LinearLayout(context);
        this.actionRow = linearLayout;
        HashMap hashMap = new HashMap();
        this.actionViews = hashMap;
        ImageButton createImageButton = ComponentFactory.createImageButton(context, R.drawable.ds_ic_cross, ActivityHelpers.localized("Close selection", "Закрыть выбор"), 0.0f, 0.0f, new TaskDispatcher(5, this), 56);
        int dpToPx = dpToPx(48.0f);
        int dpToPx2 = dpToPx(48.0f);
        // A 48dp square with gravity START|CENTER_VERTICAL, inset 4dp from the left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx2, 8388627);
        layoutParams.leftMargin = dpToPx(4.0f);
        frameLayout2.addView(createImageButton, layoutParams);
        LeadingTextView leadingTextView = this.countLabel;
        leadingTextView.setGravity(17);
        leadingTextView.setMinWidth(dpToPx(20.0f));
        leadingTextView.setPadding(dpToPx(6.0f), 0, dpToPx(6.0f), 0);
        // A radius of 9999 gives a pill at any height. With a 20dp height and a 20dp minimum
        // width, a single digit shows as a circle.
        leadingTextView.setBackground(ComponentFactory.createRoundedDrawable(9999.0f, -6180609, context));
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, ViewStyles.viewDpToPx(linearLayout2, 20.0f));
        layoutParams2.rightMargin = ViewStyles.viewDpToPx(linearLayout2, 8.0f);
        linearLayout2.addView(this.countLabel, layoutParams2);
        linearLayout2.addView(createTextViewWithDefaults2);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2, 8388627);
        // 64dp places the label group after the close button, which ends at 4+48=52dp, leaving a
        // 12dp gap.
        layoutParams3.leftMargin = dpToPx(64.0f);
        frameLayout2.addView(linearLayout2, layoutParams3);
        frameLayout.setBackgroundColor(-15066337);
        // A clickable bar consumes taps on its empty area, so they do not reach the views behind
        // it.
        frameLayout.setClickable(true);
        // The header is full width and 60dp tall, pinned to the bottom of the bar.
        frameLayout.addView(frameLayout2, new FrameLayout.LayoutParams(-1, dpToPx(60.0f), 80));
        // Both the bar and the row start GONE and stay hidden until refresh sees active set to
        // true.
        frameLayout.setVisibility(8);
        this.bar = frameLayout;
        linearLayout.setOrientation(0);
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        linearLayout.setVisibility(8);
    }

    public final int dpToPx(float f) {
        // Rounds to the nearest pixel, so 5dp at density 1.5 is 7.5+0.5, which truncates to 8.
        return (int) ((f * this.density) + 0.5f);
    }

    /**
     * z requests animation, but refresh still snaps when system animations are disabled.
     */
    public final void refresh(boolean z) {
        int i;
        DialogInfo dialogInfo = this.selection;
        boolean booleanValue = dialogInfo.active;
        // The cast requires items to be a LinkedHashSet, and any other type throws
        // ClassCastException.
        LinkedHashSet linkedHashSet = (LinkedHashSet) dialogInfo.items;
        this.countLabel.setText(String.valueOf(linkedHashSet.size()));
        String f = ActivityHelpers.localized("Selected", "Выбрано");
        int size = linkedHashSet.size();
        String str = f + " " + size;
        this.selectedLabel.setContentDescription(str);
        LinearLayout linearLayout = this.actionRow;
        Context context = this.context;
        HashMap hashMap = this.actionViews;
        // Action buttons are rebuilt each time the bar is about to appear.
        if (booleanValue && !this.shown) {
            // Buttons are only rebuilt on the hidden-to-active transition. While the bar is shown,
            // changes from availableActions() are not picked up until the next show.
            linearLayout.removeAllViews();
            hashMap.clear();
            for (ItemAction2 coverUpdate : (List<ItemAction2>) this.actionSource.availableActions()) {
                int ordinal = coverUpdate.ordinal();
                Option option;
                // Ordinals 0 to 3 each get an icon, a tint and a label. Ordinal 0 is the only one
                // tinted differently from the other three. Any other ordinal throws
                // IllegalStateError.
                if (ordinal == 0) {
                    option = new Option(Integer.valueOf(R.drawable.ds_ic_delete_outline), -1612186, Strings.translate("Удалить"));
                } else if (ordinal == 3) {
                    option = new Option(Integer.valueOf(R.drawable.home_ic_unpack), -1, ActivityHelpers.localized("Out of pack", "Убрать из пака"));
                } else if (ordinal == 1) {
                    option = new Option(Integer.valueOf(R.drawable.home_ic_to_pack), -1, ActivityHelpers.localized("To pack", "В пак"));
                } else if (ordinal == 2) {
                    option = new Option(Integer.valueOf(R.drawable.home_ic_move_pack), -1, ActivityHelpers.localized("To another pack", "В другой пак"));
                } else {
                    throw new IllegalStateError();
                }
                int intValue = ((Number) option.first).intValue();
                int intValue2 = ((Number) option.second).intValue();
                String str2 = (String) option.third;
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(0);
                linearLayout2.setGravity(17);
                // Each button is at least 108dp wide, with 20dp padding on the left and 24dp on
                // the right.
                linearLayout2.setMinimumWidth(ViewStyles.viewDpToPx(linearLayout2, 108.0f));
                linearLayout2.setPadding(ViewStyles.viewDpToPx(linearLayout2, 20.0f), 0, ViewStyles.viewDpToPx(linearLayout2, 24.0f), 0);
                GradientDrawable drawable = ComponentFactory.createRoundedDrawable(20.0f, -14079446, context);
                ShadowSpec shadowSpec = ShotUtils.zoomBounds;
                float radius = ViewHelper.contextDpToPx(context, 20.0f);
                // The shadow layer sits under the rounded fill. With the outline provider set to
                // null, the 8dp elevation casts no system shadow, so only ShadowDrawable draws
                // one.
                Drawable[] layers = {new ShadowDrawable(shadowSpec, this.density, radius), drawable};
                linearLayout2.setBackground(new LayerDrawable(layers));
                linearLayout2.setClickable(true);
                linearLayout2.setContentDescription(str2);
                linearLayout2.setElevation(ViewHelper.contextDpToPx(context, 8.0f));
                linearLayout2.setOutlineProvider(null);
                // The click hands this bar and the button's ItemAction2 to the dispatcher with
                // code 4.
                linearLayout2.setOnClickListener(new DispatchClickListener(this, 4, coverUpdate));
                ViewScaleAnimator.scaleDownDefault(linearLayout2, 0.0f, 14);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(intValue);
                imageView.setImageTintList(ColorStateList.valueOf(intValue2));
                // The icon and the label are hidden from accessibility, so the container's content
                // description is the only thing announced.
                imageView.setImportantForAccessibility(2);
                linearLayout2.addView(imageView, new LinearLayout.LayoutParams(ViewStyles.viewDpToPx(linearLayout2, 24.0f), ViewStyles.viewDpToPx(linearLayout2, 24.0f)));
                TextStyle textStyle = new TextStyle(FontKind.UI, 14.0f, 20.0f, 600, 0.0f);
                LeadingTextView createTextViewWithDefaults = ComponentFactory.createTextViewWithDefaults(context, str2, textStyle, intValue2, 1, 16);
                createTextViewWithDefaults.setImportantForAccessibility(2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.leftMargin = ViewStyles.viewDpToPx(linearLayout2, 8.0f);
                linearLayout2.addView(createTextViewWithDefaults, layoutParams);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, dpToPx(48.0f));
                if (linearLayout.getChildCount() > 0) {
                    // The 12dp gap goes only between buttons, never before the first one.
                    layoutParams2.leftMargin = dpToPx(12.0f);
                }
                linearLayout.addView(linearLayout2, layoutParams2);
                hashMap.put(coverUpdate, linearLayout2);
            }
        }
        // Runs on every refresh. With an empty selection, every button is disabled and drawn at
        // 40% opacity, for example right after the last item is deselected.
        for (Object entry : hashMap.entrySet()) {
            View view = (View) ((Map.Entry) entry).getValue();
            boolean z2 = linkedHashSet.size() > 0;
            view.setEnabled(z2);
            view.setAlpha(z2 ? 1.0f : 0.4f);
        }
        // Both the transition and the cancelling happen only when active changes. A repeat call in
        // the same state only updates the texts and the enabled states.
        if (booleanValue != this.shown) {
            this.shown = booleanValue;
            boolean z3 = z && MotionUtils.areAnimationsEnabled(this.context);
            ValueAnimator valueAnimator = this.slideAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            ValueAnimator valueAnimator2 = this.fadeAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.cancel();
            }
            // Uses the measured row height, or falls back to 48dp when the row has not been laid
            // out yet and reports 0.
            Integer height = linearLayout.getHeight();
            if (height <= 0) {
                height = null;
            }
            if (height != null) {
                i = height.intValue();
            } else {
                i = dpToPx(48.0f);
            }
            // Distance the action row slides when hidden.
            int dpToPx = dpToPx(48.0f) + i;
            ViewGroup.LayoutParams layoutParams3 = linearLayout.getLayoutParams();
            FrameLayout.LayoutParams layoutParams4 = layoutParams3 instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams3 : null;
            int i2 = 0;
            if (layoutParams4 != null) {
                i2 = layoutParams4.bottomMargin;
            }
            // The full offset is 48dp plus the row height plus the bottom margin. For example, at
            // density 2 with an unmeasured row and no margin, it is 96+96+0=192 px. The margin
            // counts only when the row's params are FrameLayout.LayoutParams.
            int i3 = dpToPx + i2;
            FrameLayout frameLayout = this.bar;
            if (z3) {
                float f2 = 1.0f;
                int i4 = 0;
                // i4 marks that the row was not VISIBLE. Only then is the offscreen start position
                // with zero alpha applied, so a show that interrupts a hide continues from the
                // current position instead of jumping.
                if (!(linearLayout.getVisibility() == 0)) {
                    i4 = 1;
                }
                // Both views are made VISIBLE even for a hide so that the fade can play. The end
                // listeners get the target state through ViewVisibilityAction.
                frameLayout.setVisibility(0);
                linearLayout.setVisibility(0);
                if (booleanValue && i4 != 0) {
                    linearLayout.setTranslationY((float) i3);
                    linearLayout.setAlpha(0.0f);
                    frameLayout.setAlpha(0.0f);
                }
                // The fade starts from the bar's current alpha and heads to 1 or 0. A show takes
                // 120 ms, and a hide uses getDurationThreeQuarters(120).
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{frameLayout.getAlpha(), booleanValue ? 1.0f : 0.0f});
                ofFloat.setDuration(booleanValue ? 120 : MotionUtils.getDurationThreeQuarters(120));
                ofFloat.setInterpolator(booleanValue ? MotionUtils.getFastInterpolator() : MotionUtils.getDecelerateInterpolator());
                ofFloat.addUpdateListener(new SwitchAnimatorListener(1, this));
                ofFloat.addListener(new AnimatorEndListener(3, new ViewVisibilityAction(booleanValue, this, 0)));
                ofFloat.start();
                this.fadeAnimator = ofFloat;
                float floatValue = linearLayout.getTranslationY();
                float floatValue2 = linearLayout.getAlpha();
                float f3 = booleanValue ? 0.0f : (float) i3;
                if (!booleanValue) {
                    f2 = 0.0f;
                }
                // Runs as a 0-to-1 fraction. FractionAnimatorListener gets the translation and
                // alpha captured here as start and end values. For example, a hide from rest goes
                // from 0 to i3 in translation and from 1 to 0 in alpha.
                ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat2.setDuration(booleanValue ? 200 : MotionUtils.getDurationThreeQuarters(200));
                ofFloat2.setInterpolator(booleanValue ? MotionUtils.getFastInterpolator() : MotionUtils.getDecelerateInterpolator());
                ofFloat2.addUpdateListener(new FractionAnimatorListener(this, floatValue, f3, floatValue2, f2, 0));
                ofFloat2.addListener(new AnimatorEndListener(3, new ViewVisibilityAction(booleanValue, this, 1)));
                ofFloat2.start();
                this.slideAnimator = ofFloat2;
                return;
            }
            // Without animation, alpha and translation are reset and the visibility is set
            // directly: VISIBLE (0) when active and GONE (8) otherwise.
            frameLayout.setAlpha(1.0f);
            linearLayout.setAlpha(1.0f);
            linearLayout.setTranslationY(0.0f);
            int i5 = 8;
            frameLayout.setVisibility(booleanValue ? 0 : 8);
            if (booleanValue) {
                i5 = 0;
            }
            linearLayout.setVisibility(i5);
        }
    }
}
