/*
 * Holds the settings of one modal dialog (ModalDialog reads them): title, optional message,
 * decoration, buttons, dismiss callback, flags, custom view and message width. The constructor
 * reads a bit mask in which each set bit replaces one argument with a fixed default.
 */
package app.ui2;

import app.functions.ValueCallback2;
import app.rotation.ValueFactory;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class AppBarState {
    public final String title;
    public final String message;
    public final ViewHelper icon;
    public final List buttons;
    public final Function0 onDismiss;
    public final boolean showProgress;
    public final boolean cancelable;
    public final boolean unbreakableLabels;
    public final ValueCallback2 customView;
    public final Float messageWidthDp;

    public AppBarState(String title, String subtitle, ViewHelper leading, List actions, Function0 onAction, ValueCallback2 colors, int mask) {
        // Bit 2 drops the message, bit 4 sets the leading decoration to NoneDecoration.none, and
        // bit 16 swaps the callback for a ValueFactory.
        if ((mask & 2) != 0) {
            subtitle = null;
        }

        if ((mask & 4) != 0) {
            leading = NoneDecoration.none;
        }

        Function0 action;
        if ((mask & 16) != 0) {
            action = new ValueFactory(7);
        } else {
            action = onAction;
        }

        boolean showBack;
        // The flags come only from the mask. Bit 32 clears showProgress, bit 64 sets
        // cancelable, and bit 128 clears unbreakableLabels.
        if ((mask & 32) == 0) {
            showBack = true;
        } else {
            showBack = false;
        }

        boolean expanded = ((mask & 64) != 0);
        boolean centered;
        if ((mask & 128) == 0) {
            centered = true;
        } else {
            centered = false;
        }

        ValueCallback2 colorsValue;
        if ((mask & 256) != 0) {
            colorsValue = null;
        } else {
            colorsValue = colors;
        }

        Float height;
        // Bit 512 leaves the message width null. Otherwise it is always 248, whatever the caller passes.
        if ((mask & 512) != 0) {
            height = null;
        } else {
            Float defaultHeight = 248.0f;
            height = defaultHeight;
        }

        this.title = title;
        this.message = subtitle;
        this.icon = leading;
        this.buttons = actions;
        this.onDismiss = action;
        this.showProgress = showBack;
        this.cancelable = expanded;
        this.unbreakableLabels = centered;
        this.customView = colorsValue;
        this.messageWidthDp = height;
    }
}
