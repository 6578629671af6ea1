/*
 * One click listener class serves several views. kind decides how target and argument are cast and
 * used: a guarded button action, tab selection, closing a dialog, handing over a frame, picking a
 * tag, running a popup entry, or toggling a collapsible section. The casts happen only when a
 * click arrives, so a wrong pairing of kind and types shows up as an exception at that moment.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                LoadingButton button = (LoadingButton) this.target;
                Function0 onClick = (Function0) this.argument;
                // Clicks are ignored while the button is busy, so the action can't start a second
                // time during a run.
                if (!button.busy) {
                    onClick.invoke();
                }
                return;
            }
            case 1: {
                TabScrollView tabScrollView = (TabScrollView) this.target;
                String key = (String) this.argument;
                // The tab callback is read at click time and skipped when null.
                Function1 onSelect = tabScrollView.onSelect;
                if (onSelect != null) {
                    onSelect.invoke(key);
                }
                return;
            }
            case 2: {
                Dialog alertDialog = (AlertDialog) this.target;
                Function0 onHide = (Function0) this.argument;
                // The dialog is dismissed before onHide runs.
                alertDialog.dismiss();
                onHide.invoke();
                return;
            }
            case 3: {
                Function1 consumer = (Function1) this.target;
                FrameLayout frameLayout = (FrameLayout) this.argument;
                consumer.invoke(frameLayout);
                return;
            }
            case 4: {
                HomeView panel = (HomeView) this.target;
                String str = (String) this.argument;
                // Same tag-update sequence as a dialog pick, preceded by resetting the slide
                // animation.
                panel.resetSlideAnimation();
                panel.selectedTag = str;
                panel.updateTagRow();
                panel.updateList();
                return;
            }
            case 5: {
                PopupWindow popup = (PopupWindow) this.target;
                PendingAction pendingAction = (PendingAction) this.argument;
                // The popup is dismissed before the entry's action runs.
                popup.dismiss();
                pendingAction.action.invoke();
                return;
            }
            default: {
                // Toggles a collapsible section and its arrow indicator
                LinearLayout linearLayout = (LinearLayout) this.target;
                TextView textView = (TextView) this.argument;
                // 0 is View.VISIBLE and 8 is View.GONE. A visible section collapses with the arrow
                // set to ▸, and a hidden one expands with ▾.
                boolean visible = linearLayout.getVisibility() == 0;
                linearLayout.setVisibility(visible ? 8 : 0);
                textView.setText(visible ? "▸" : "▾");
                return;
            }
        }
    }
}
