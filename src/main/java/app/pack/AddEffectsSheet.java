/*
 * Overlays a bottom sheet on a PackEditorView: a full-size dimmed scrim and a panel with rounded
 * top corners that DragGestureLayout lets the user drag down. Building an instance attaches it to
 * the host at once, hands the host's other children to holder and creates the BottomSheet
 * controller over panel and scrim. While the controller's state is not open every touch is
 * consumed, and onMeasure caps the panel width on hosts with large cards.
 */
package app.pack;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.animation.BottomSheet;
import app.capture.LambdaDispatch;
import app.media.ActivityHelpers;
import app.ui2.DesignTokens;
import app.ui2.ViewHelper;
import java.util.List;

public final class AddEffectsSheet extends FrameLayout {
    public final BottomSheet dragController;
    public List effects;
    public final DragGestureLayout panel;
    public final PackEditorView host;
    public final androidx.lifecycle.h0_2 holder;
    /**
     * Chooses a full-height panel below the top inset, or a bottom-aligned panel sized to its
     * content.
     */
    public final boolean expanded;
    public final View scrim;

    public AddEffectsSheet(PackEditorView host, boolean expanded) {
        super(host.getContext());
        this.host = host;
        Context context = host.getContext();
        this.expanded = expanded;
        this.scrim = new View(context);
        int inkColor = DesignTokens.INK_COLOR;
        this.scrim.setBackgroundColor(-1728053248);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the scrim.
        this.scrim.setImportantForAccessibility(2);
        this.scrim.setOnClickListener(new ClickAction(host, 1));
        this.panel = new DragGestureLayout(this);
        this.holder = new androidx.lifecycle.h0_2(new LambdaDispatch(20), new e6.b_2(10));
        this.effects = kotlin.collections.CollectionsKt.emptyList();
        GradientDrawable background = new GradientDrawable();
        background.setColor(-15197924);
        float radius = ViewHelper.viewDpToPx(this, 32.0F);
        // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so only the top
        // corners are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
        this.panel.setBackground(background);
        this.panel.setClickable(true);
        this.setElevation(ViewHelper.viewDpToPx(this, 24.0F));
        this.setClipChildren(false);
        this.addView(this.scrim, new FrameLayout.LayoutParams(-1, -1));
        // Gravity 80 is BOTTOM; expanded uses MATCH_PARENT height, otherwise WRAP_CONTENT.
        this.addView(this.panel, new FrameLayout.LayoutParams(-1, expanded ? -1 : -2, 80));
        // The sheet attaches itself to host here, before the controller exists.
        host.addView(this, new FrameLayout.LayoutParams(-1, -1));
        // Created after panel and scrim are in place, since it receives both.
        this.dragController = new BottomSheet(this.panel, this.scrim, 240L, 160L);
        // Must run after panel was added with FrameLayout.LayoutParams, or the margin step finds
        // no params and is skipped.
        this.applyInsets();
        this.holder.p(ViewHelper.childrenExcept(host, this));
        n1.w_2.i(this.panel, expanded ? ActivityHelpers.localized("Add effects", "Добавить эффекты") : host.packName);
    }

    public final void applyInsets() {
        PackEditorView host = this.host;
        int bottomInset = host.getIns().bottom;
        View panelView = this.panel;
        // Bottom padding keeps panel content clear of the host's bottom inset.
        panelView.setPadding(0, 0, 0, bottomInset);
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (layoutParams instanceof FrameLayout.LayoutParams) params = (FrameLayout.LayoutParams) layoutParams;
        else params = null;
        if (params != null) {
            // The expanded sheet starts just below the top inset.
            params.topMargin = this.expanded ? host.getIns().top + (int) ViewHelper.viewDpToPx(this, 26.0F) : 0;
            // With a 48 px top inset at density 2 the expanded margin is 48 + 52 = 100 px; the
            // bottom margin is always cleared.
            params.bottomMargin = 0;
            panelView.setLayoutParams(params);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ev, "ev");
        // Touches are swallowed while the sheet is not open.
        return !this.dragController.state.shown ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidthDp;
        // The 600 dp cap applies only when the host shape asks for a limited width.
        if (this.host.shape.large) {
            maxWidthDp = 600.0F;
        } else {
            maxWidthDp = Float.MAX_VALUE;
        }

        ViewGroup.LayoutParams layoutParams = this.panel.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (layoutParams instanceof FrameLayout.LayoutParams) params = (FrameLayout.LayoutParams) layoutParams;
        else params = null;

        if (params != null) {
            int width;
            if (maxWidthDp < Float.MAX_VALUE) {
                int available = MeasureSpec.getSize(widthMeasureSpec);
                int maxWidth = (int) ViewHelper.viewDpToPx(this, maxWidthDp);
                // With 1600 px available at density 2 the cap is 1200 px, so the panel is 1200 px
                // wide.
                width = Math.min(available, maxWidth);
            } else {
                // -1 is MATCH_PARENT, so the panel fills the width.
                width = -1;
            }

            params.width = width;
            // 81 is BOTTOM combined with CENTER_HORIZONTAL, centering a capped panel.
            params.gravity = 81;
        }

        // The params are changed before the superclass measures, so they take effect in this same
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
