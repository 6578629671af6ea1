/*
 * Clears the HomeView's popup and anchorView only when the dismissed popup is still the one it
 * holds, so a newer popup shown meanwhile is not forgotten.
 */
package app.ui;

import android.widget.PopupWindow;

/** Забывает закрытое окно, если оно всё ещё текущее у панели. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final HomeView owner;
    public final PopupWindow popup;

    public PopupDismissListener(HomeView owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (owner.popup == popup) {
            owner.popup = null;
            owner.anchorView = null;
        }
    }
}
