/*
 * Detects a double tap on a view and, when the supplied predicate allows it, asks the activity to
 * flip the camera. Positions are converted from raw screen pixels to dp before they reach the
 * shared TapDetector, which keeps the down point, down time and a moved flag across events.
 * Every branch returns false, so the view's own touch handling still runs.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import app.capture3.TapDetector;
import com.qualaza.app.MainActivity;

public final class DragTouchListener implements View.OnTouchListener {
    public final TapDetector controller;
    public final float density;
    public final Function0 predicate;
    public final MainActivity activity;

    public DragTouchListener(TapDetector controller, float density, Function0 predicate, MainActivity activity) {
        this.controller = controller;
        this.density = density;
        this.predicate = predicate;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so the positions stay comparable even if
                // the view moves; 300px at density 2 becomes 150dp.
                float downX = event.getRawX() / density;
                float downY = event.getRawY() / density;
                long downTime = event.getEventTime();
                controller.downX = downX;
                controller.downY = downY;
                controller.downTime = downTime;
                controller.moved = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                controller.trackMovement(event.getRawX() / density, event.getRawY() / density);
                return false;
            case MotionEvent.ACTION_UP:
                // Because && short-circuits, predicate is checked only after the double-tap test
                // passes.
                if (controller.isDoubleTap(event.getRawX() / density, event.getRawY() / density, event.getEventTime())
                        && (Boolean) predicate.invoke()) {
                    activity.switchCamera();
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            // A cancel or a second finger marks the gesture moved, and the next ACTION_DOWN
            // clears the flag.
            case MotionEvent.ACTION_POINTER_DOWN:
                controller.moved = true;
                return false;
        }
        return false;
    }
}
