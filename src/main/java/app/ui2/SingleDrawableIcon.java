/*
 * A ViewHelper that carries a single drawable.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

public final class SingleDrawableIcon extends ViewHelper {
    public final Drawable drawable;

    public SingleDrawableIcon(Drawable drawable) {
        this.drawable = drawable;
    }
}
