/*
 * Defines what a paged container exposes to a swipe controller. Interception defaults to never and
 * page spacing defaults to 0.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public interface Pager {
    ViewGroup getContainer();

    View getIndicator();

    ArrayList getPages();

    int getPageCount();

    int getCurrentIndex();

    boolean canScroll();

    /**
     * Returns false by default, so implementations that do not override it never claim touches at
     * a point.
     */
    default boolean shouldIntercept(float x, float y) {
        return false;
    }

    default int getSpacing() {
        return 0;
    }

    void show(int index);

    void setOffset(float offset);

    void reset();
}
