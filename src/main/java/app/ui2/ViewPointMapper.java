/*
 * Converts a point in the anchor view's own coordinates into its parent's coordinates, less the
 * scroll of an optional container.
 */
package app.ui2;

import android.view.View;

public final class ViewPointMapper {
    public final View anchor;
    public final View scrollContainer;

    public ViewPointMapper(View view, View view2) {
        this.anchor = view;
        this.scrollContainer = view2;
    }

    public final kotlin.Pair mapPoint(float f, float f2) {
        float[] fArr = {f, f2};
        View view = this.anchor;
        if (!view.getMatrix().isIdentity()) {
            view.getMatrix().mapPoints(fArr);
        }
        View view2 = this.scrollContainer;
        int scrollX = view2 != null ? view2.getScrollX() : 0;
        int scrollY = view2 != null ? view2.getScrollY() : 0;
        // Example: with an identity matrix, point (10, 5), left 100, top 50 and the container
        // scrolled 20 down, the result is (110, 35). A null container counts as no scroll.
        return new kotlin.Pair(Float.valueOf((fArr[0] + view.getLeft()) - scrollX), Float.valueOf((fArr[1] + view.getTop()) - scrollY));
    }
}
