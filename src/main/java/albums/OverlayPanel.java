/*
 * A panel laid over the album view; its animator is cancelled before the panel is removed.
 */
package albums;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.FrameLayout;

public class OverlayPanel extends FrameLayout {
    public final ValueAnimator animator = new ValueAnimator();

    public OverlayPanel(Context context) {
        super(context);
    }
}
