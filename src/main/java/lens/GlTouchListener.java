package lens;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.qualaza.app.MainActivity;

/**
 * Touch listener of the camera's GL preview (kind 0): while the preview is shown, each touch goes
 * to the activity's pinch-zoom detector.
 */
public final class GlTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int kind;

    public GlTouchListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ScaleGestureDetector detector = this.activity.scaleDetector;
        if (view.getVisibility() != 0 || detector == null) {
            return false;
        }
        return detector.onTouchEvent(event);
    }
}
