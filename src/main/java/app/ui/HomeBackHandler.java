/*
 * The home's option menu as the back and option clicks see it (app.gallery.ActionJob kind 2): it is
 * open while the home's popup shows; closing dismisses the popup.
 */
package app.ui;

import android.widget.PopupWindow;
import kotlin.jvm.functions.Function0;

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
    public final void closeThen(Function0 then) {
        home.dismissPopup();
        then.invoke();
    }

    public static void hideInstantly(HomeBackHandler handler) {
        handler.home.dismissPopup();
    }
}
