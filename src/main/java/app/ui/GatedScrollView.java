package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class GatedScrollView extends HorizontalScrollView {

    public GatedScrollView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts left of the scrolled content is not taken by this view.
        if (ev.getActionMasked() == 0) {
            View child = getChildAt(0);
            if (child != null) {
                // Left edge of the content in view coordinates. For example, with child left 40,
                // touches at x below 40 are refused until the view has scrolled by 40.
                float startContent = child.getLeft() - getScrollX();
                // The negated form also refuses a NaN x. Refusing the down event means the rest of
                // that gesture does not come to this view.
                if (!(ev.getX() >= startContent)) {
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
