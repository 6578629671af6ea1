/*
 * Runs one view-tree update just before each draw, chosen by which. With 0 it re-checks the
 * display rotation for a ScreenTransition, with 1 it places the home title, with 2 it refreshes
 * tab swipe offsets, and with any other value it reports the activity's foreground state. The
 * target is cast to match which, so the two must be paired when the listener is built.
 */
package app.rotation;

import android.view.ViewTreeObserver;

import com.qualaza.app.MainActivity;

import app.ui.HomeView;

import app.ui2.TabSwipeController;

/**
 * Pre-draw listener. Piggybacks on each of the window's draw passes
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int which;
    public final Object target;

    public PreDrawListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // Arrow cases never fall through, so listing default first changes nothing for 0, 1 and 2.
        switch (which) {
            default -> {
                MainActivity a = ((MainActivity) target);
                a.reportForegroundState();
            }
            case 0 -> {
                ScreenTransition st = (ScreenTransition) target;
                int r = ScreenRotation.getDisplayRotation(st.activity);
                // Only a rotation that differs from the cached one while the turn is in ASKED
                // reaches handlePictureTurn, and that call passes false; every other pass does
                // nothing.
                if (r != st.cachedRotation) {
                    if (st.animState.state == AskState.ASKED)
                        ScreenRotation.handlePictureTurn(r, false, st.activity);
                }
            }
            case 1 -> {
                HomeView home = (HomeView) target;
                home.updateOffsets();
            }
            case 2 -> {
                TabSwipeController tsc = (TabSwipeController) target;
                // A negative fromPage means no swipe is under way, so the offsets are left alone.
                if (tsc.fromPage >= 0) tsc.updateOffsets(false);
            }
        }

        // Returning true lets every draw pass go ahead.
        return true;
    }
}
