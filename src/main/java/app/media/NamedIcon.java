/*
 * Holds a text label together with its drawable icon.
 */
package app.media;

import android.graphics.drawable.Drawable;

public final class NamedIcon {
    public final String label;
    public final Drawable icon;

    public NamedIcon(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
