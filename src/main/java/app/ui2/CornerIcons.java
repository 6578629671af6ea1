/*
 * Holds three drawables for a ViewHelper: a large one, a top-right one and a third. The first two
 * are checked for null when constructed; the third is not checked.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class CornerIcons extends ViewHelper {
    public final Drawable bigDrawable;
    public final Drawable topRightDrawable;
    public final Drawable drawable;

    public CornerIcons(Drawable big, Drawable topRight, Drawable drawable) {
        // Null big or topRight fails here, at construction, rather than later when drawn.
        Intrinsics.checkNotNullParameter(big, "big");
        Intrinsics.checkNotNullParameter(topRight, "topRight");
        this.bigDrawable = big;
        this.topRightDrawable = topRight;
        this.drawable = drawable;
    }
}
