/*
 * A LinearLayout that ignores touches falling outside its rounded outline, as judged by
 * ItemUtils.isTouchInsideGroup with cornerPx.
 */
package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

public final class RoundedLinearLayout extends LinearLayout {

    public float cornerPx;

    public final float getCornerPx() {
        return cornerPx;
    }

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Touches outside the outline return false before super runs, so they get no click
        // handling here.
        return ItemUtils.isTouchInsideGroup(this, motionEvent, cornerPx) && super.onTouchEvent(motionEvent);
    }

    public final void setCornerPx(float f) {
        cornerPx = f;
    }

    public RoundedLinearLayout(Context context) {
        super(context);
    }

}
