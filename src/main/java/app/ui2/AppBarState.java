/*
 * Holds the settings of one app bar: title, optional subtitle, leading decoration, actions, action
 * callback, flags, colors and height. The constructor reads a bit mask in which each set bit
 * replaces one argument with a fixed default.
 */
package app.ui2;

import androidx.camera.lifecycle.DispatchLambda;
import app.functions.Action;
import app.functions.ValueCallback2;
import app.rotation.ValueFactory;

import java.util.List;

public final class AppBarState {
    public final String title;
    public final String subtitle;
    public final ViewHelper leading;
    public final List actions;
    public final Action onAction;
    public final boolean showBack;
    public final boolean expanded;
    public final boolean centered;
    public final ValueCallback2 colors;
    public final Float height;

    public AppBarState(String title, String subtitle, ViewHelper leading, List actions, Action onAction, DispatchLambda colors, int mask) {
        // Bit 2 drops the subtitle, bit 4 sets the leading decoration to NoneDecoration.none, and
        // bit 16 swaps the callback for a ValueFactory.
        if ((mask & 2) != 0) {
            subtitle = null;
        }

        if ((mask & 4) != 0) {
            leading = NoneDecoration.none;
        }

        Action action;
        if ((mask & 16) != 0) {
            action = new ValueFactory(7);
        } else {
            action = onAction;
        }

        boolean showBack;
        // The flags come only from the mask. Bit 32 clears showBack, bit 64 sets expanded, and bit
        // 128 clears centered.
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

        DispatchLambda colorsValue;
        if ((mask & 256) != 0) {
            colorsValue = null;
        } else {
            colorsValue = colors;
        }

        Float height;
        // Bit 512 leaves the height null. Otherwise it is always 248, whatever the caller passes.
        if ((mask & 512) != 0) {
            height = null;
        } else {
            Float defaultHeight = 248.0f;
            height = defaultHeight;
        }

        this.title = title;
        this.subtitle = subtitle;
        this.leading = leading;
        this.actions = actions;
        this.onAction = action;
        this.showBack = showBack;
        this.expanded = expanded;
        this.centered = centered;
        this.colors = colorsValue;
        this.height = height;
    }
}
