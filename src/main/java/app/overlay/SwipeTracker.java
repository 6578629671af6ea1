/*
 * Records touch movement for a horizontal swipe over a TurnLayout and picks the tab to switch to
 * when the gesture ends. trackMovement feeds screen-coordinate copies of events into
 * velocityTracker. finishSwipe passes the start and end x, the view's turn, the velocity threshold
 * and the active index to ViewHelper.snapIndex, reports a changed tab to CameraScreen, and
 * releases the picker.
 */
package app.overlay;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.tabs.TabHost;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import screen.TurnLayout;

/** Отслеживает свайп для переключения вкладок. */
public final class SwipeTracker {
    public final TurnLayout view;
    public final TabHost tabHost;
    public final float density;
    public final float touchSlop;
    /**
     * Scaled by density so the threshold is the same in dp on any screen; at density 2.75 it is
     * 1375.
     */
    public final float swipeVelocityThreshold;

    public boolean dragging;
    public boolean swipePending;
    public float swipeOriginX;
    public float touchStartX;
    public float touchStartY;
    public VelocityTracker velocityTracker;
    /** Индекс активной вкладки. */
    public int activeTabIndex;

    public SwipeTracker(TurnLayout view, TabHost tabHost) {
        this.view = view;
        this.tabHost = tabHost;
        this.density = this.view.getResources().getDisplayMetrics().density;
        this.touchSlop = (float)ViewConfiguration.get(this.view.getContext()).getScaledTouchSlop();
        this.swipeVelocityThreshold = 500 * this.density;
    }

    public final void finishSwipe(float currentX) {
        this.swipePending = false;
        VelocityTracker tracker3 = this.velocityTracker;
        if (tracker3 != null) {
            tracker3.recycle();
        }
        this.velocityTracker = null;
        TabHost host = this.tabHost;
        TabPicker picker = host.getPicker();
        List keys = picker.getTabKeys();
        int target = ViewHelper.snapIndex(this.swipeOriginX, currentX, this.currentTurn(), this.swipeVelocityThreshold, this.activeTabIndex, keys.size());
        // A switch happens only for a different index that is in range; an unchanged or
        // out-of-range target just falls through to the release.
        if (target != this.activeTabIndex && target >= 0 && target < keys.size()) {
            Log.i("QualaZa", "tabs: swipe to " + keys.get(target));
            String key = (String)keys.get(target);
            Intrinsics.checkNotNullParameter(key, "key");
            CameraScreen.onTabSelected((MainActivity)host.activity, key);
        }
        // The picker is released on every path, whether or not the tab changed.
        picker.release();
    }

    /** Текущий поворот вида для его размеров. */
    public final float currentTurn() {
        TurnLayout turnView = this.view;
        // The turn value from forSize is narrowed to an int, dropping any fraction, before it is
        // returned as a float.
        return ((Number)turnView.getTurn().orientSize(turnView.getWidth(), turnView.getHeight()).getFirst()).intValue();
    }

    public final void reset() {
        this.dragging = false;
        // While a swipe is pending, finishSwipe still needs the tracker and recycles it itself, so
        // it is kept only in that case.
        if (!this.swipePending) {
            VelocityTracker tracker2 = this.velocityTracker;
            if (tracker2 != null) {
                tracker2.recycle();
            }
            this.velocityTracker = null;
        }
    }

    public final void trackMovement(MotionEvent event) {
        MotionEvent clone = MotionEvent.obtain((MotionEvent)event);
        // Raw coordinates put movement in screen space, independent of where the view sits, and
        // the caller's event stays unmodified.
        clone.setLocation(event.getRawX(), event.getRawY());
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(clone);
        }
        // obtain() takes the copy from a pool, so it is recycled once its movement has been
        // recorded.
        clone.recycle();
    }
}
