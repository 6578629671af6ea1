package app.ui;

import android.widget.PopupWindow;

/** Forgets the home view's menu and its anchor once that menu closes, unless a newer one is up. */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final HomeView screen;
    public final PopupWindow window;

    public DismissListener(HomeView screen, PopupWindow window) {
        this.screen = screen;
        this.window = window;
    }

    @Override
    public final void onDismiss() {
        HomeView screen = this.screen;
        if (screen.popup == this.window) {
            screen.popup = null;
            screen.anchorView = null;
        }
    }
}
