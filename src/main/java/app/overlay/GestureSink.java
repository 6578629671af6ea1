/*
 * The listener SwipeGestureHandler hands on to: TurnLayout passes it multi-finger events and the
 * ends of gestures.
 */
package app.overlay;

import android.view.MotionEvent;

public interface GestureSink {
	void trackMovement(MotionEvent event);
}
