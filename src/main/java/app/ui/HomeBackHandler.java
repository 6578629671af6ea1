/*
 * The home's option menu as the back and option clicks see it (app.gallery.ActionJob kind 2): it is
 * open while the home's popup shows; closing dismisses the popup.
 */
package app.ui;

import android.widget.PopupWindow;

public final class HomeBackHandler {
    public final HomeView home;

    public HomeBackHandler(HomeView home) {
        this.home = home;
    }

    public final boolean isOpen() {
        PopupWindow popup = home.popup;
        return popup != null && popup.isShowing();
    }

    /** The menu closes first, then the action runs. */
    public final void closeThen(o6.a_2 then) {
        home.dismissPopup();
        then.a();
    }

    public static void hideInstantly(HomeBackHandler handler) {
        handler.home.dismissPopup();
    }
}
