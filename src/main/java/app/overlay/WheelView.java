/*
 * The parameter wheel of the slider: SwipeGestureHandler moves its offset (in parameters) and
 * redraws it.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

public class WheelView extends View {
	public float offset;

	public WheelView(Context context) {
		super(context);
	}
}
