package app.ui;

import android.widget.PopupWindow;

/** A built menu: its popup window and the size it measured to, in pixels. */
public final class MenuPopup {
    public final PopupWindow window;
    public final int width;
    public final int height;

    public MenuPopup(PopupWindow window, int width, int height) {
        this.window = window;
        this.width = width;
        this.height = height;
    }
}
