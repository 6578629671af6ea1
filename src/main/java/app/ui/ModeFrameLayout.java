/*
 * FrameLayout whose mode picks one adjustment. Mode 0 forces a 2:3 width-to-height box. Mode 1
 * ignores touches that ItemUtils.isTouchInsideGroup places outside the group. Any other mode
 * behaves as a plain FrameLayout.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ModeFrameLayout extends FrameLayout {
    public final int mode;

    public ModeFrameLayout(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (mode) {
            case 0:
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                // Integer math truncates: width 400 gives 600, and width 401 gives 1203 / 2 = 601.
                // Both specs are EXACTLY, so children are measured against this fixed box whatever
                // height the parent offered.
                int height = width * 3 / 2;
                super.onMeasure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                );
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(event, "event");
                // Returning false leaves a touch outside the group unconsumed, so the frame does
                // not handle the rest of that gesture.
                if (ItemUtils.isTouchInsideGroup(this, event, -1.0F)) {
                    return super.onTouchEvent(event);
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }
}
