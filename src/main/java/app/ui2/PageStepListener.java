/*
 * A tap action that moves a TabSwipeController's pager by one page: forward when direction is 0,
 * back for any other value. It animates only when the target index exists and the pager reports
 * that it can scroll. It returns whether it started an animation.
 */
package app.ui2;

import android.view.View;

import app.callbacks.ViewAction;
import kotlin.jvm.internal.Intrinsics;

public final class PageStepListener implements ViewAction {
    public final int direction;
    public final TabSwipeController pager;

    public PageStepListener(TabSwipeController pager, int direction) {
        this.direction = direction;
        this.pager = pager;
    }

    @Override
    public final boolean onAction(View v) {
        switch (this.direction) {
            case 0: {
                Intrinsics.checkNotNullParameter(v, "<unused var>");
                TabSwipeController tabSwipeController = this.pager;
                Pager p = tabSwipeController.pager;
                // For example, on index 2 of 3 pages next is 3, which is not below the count, so
                // nothing happens and false is returned.
                int next = p.getCurrentIndex() + 1;
                if (next < p.getPageCount() && p.canScroll()) {
                    tabSwipeController.animateToPage(next);
                    return true;
                }
                return false;
            }
            default: {
                Intrinsics.checkNotNullParameter(v, "<unused var>");
                TabSwipeController tabSwipeController2 = this.pager;
                Pager p2 = tabSwipeController2.pager;
                int previous = p2.getCurrentIndex() - 1;
                // Stepping back stops at index 0; canScroll must also hold, otherwise the action
                // is declined.
                if (previous >= 0 && p2.canScroll()) {
                    tabSwipeController2.animateToPage(previous);
                    return true;
                }
                return false;
            }
        }
    }
}
