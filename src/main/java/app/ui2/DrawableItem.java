/*
 * ViewHelper subtype that only carries one final Drawable reference.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

public final class DrawableItem extends ViewHelper {
    public final Drawable drawable;

    public DrawableItem(Drawable drawable) {
        this.drawable = drawable;
    }
}
