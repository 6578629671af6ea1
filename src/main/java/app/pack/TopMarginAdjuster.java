/*
 * Keeps a ScrollView's top margin just below the view this listener observes. When the observed
 * view's bottom edge moves, the margin becomes that bottom plus 4 dp, and it is never less than 92
 * dp.
 */
package app.pack;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import app.ui2.ViewHelper;

public final class TopMarginAdjuster implements View.OnLayoutChangeListener {
    public final PackEditorView editor;
    public final FrameLayout.LayoutParams params;
    public final ScrollView view;

    public TopMarginAdjuster(PackEditorView packEditorView, FrameLayout.LayoutParams params, ScrollView scrollView) {
        this.editor = packEditorView;
        this.params = params;
        this.view = scrollView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom != oldBottom) {
            PackEditorView packEditorView = this.editor;
            int topMargin = Math.max((int) ViewHelper.viewDpToPx(packEditorView, 92.0f), bottom + ((int) ViewHelper.viewDpToPx(packEditorView, 4.0f)));
            // The margin is reassigned only when it actually changes, because setLayoutParams
            // requests another layout pass. For example, a bottom of 300 px at density 2 gives
            // max(184, 308) = 308.
            if (this.params.topMargin != topMargin) {
                this.params.topMargin = topMargin;
                this.view.setLayoutParams(this.params);
            }
        }
    }
}
