/*
 * Placeholder view shown when camera access is missing; its texts depend on two shared AccessState
 * flags. updateText picks the title and button text from accessState and shows or hides hideRow
 * from hideRowState. It runs again whenever the view becomes visible or its window regains focus,
 * so state that changed while the window was in the background is shown on return.
 */
package app.overlay;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.main.AccessState;
import app.ui2.LeadingTextView;
import app.ui2.Strings;
import com.qualaza.app.MainActivity;

/** Заглушка при отсутствии доступа к камере. */
public final class PermissionNoticeView extends FrameLayout {
    public final AccessState accessState;
    public final LeadingTextView titleView;
    public final LeadingTextView actionButton;
    public final LinearLayout hideRow;
    public final AccessState hideRowState;

    /**
     * The child views come in from outside and none is added here; this class only changes their
     * text and visibility.
     */
    public PermissionNoticeView(MainActivity ctx, AccessState accessState, LeadingTextView titleView, LeadingTextView actionButton, LinearLayout hideRow, AccessState hideRowState) {
        super((Context)ctx);
        this.accessState = accessState;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.hideRow = hideRow;
        this.hideRowState = hideRowState;
    }

    public final void updateText() {
        // The flag is read on each call rather than cached, so every refresh reflects the current
        // state.
        boolean force = ((Boolean)this.accessState.invoke()).booleanValue();
        LeadingTextView textView = this.titleView;
        // Strings.localize gets one of two fixed messages chosen by the flag, and the same flag
        // switches the button label below.
        textView.setText(Strings.localize(force ? "\u0414\u043e\u0441\u0442\u0443\u043f \u043e\u0442\u043a\u043b\u044e\u0447\u0451\u043d \u043d\u0430\u0441\u043e\u0432\u0441\u0435\u043c. \u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0435\u0433\u043e \u043c\u043e\u0436\u043d\u043e \u0442\u043e\u043b\u044c\u043a\u043e \u0432 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445 Android." : "Qualaza \u0441\u0447\u0438\u0442\u0430\u0435\u0442 \u044d\u0444\u0444\u0435\u043a\u0442\u044b \u043d\u0430 \u0436\u0438\u0432\u043e\u043c \u043a\u0430\u0434\u0440\u0435, \u043f\u043e\u044d\u0442\u043e\u043c\u0443 \u0431\u0435\u0437 \u043a\u0430\u043c\u0435\u0440\u044b \u043f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u043d\u0435\u0447\u0435\u0433\u043e."));
        textView = this.actionButton;
        textView.setText(Strings.localize(force ? "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438" : "\u0414\u0430\u0442\u044c \u0434\u043e\u0441\u0442\u0443\u043f"));
        // A true hideRowState hides the row with GONE so it takes no space; false makes it
        // VISIBLE.
        this.hideRow.setVisibility(((Boolean)this.hideRowState.invoke()).booleanValue() ? 8 : 0);
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            this.updateText();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            this.updateText();
        }
    }
}
