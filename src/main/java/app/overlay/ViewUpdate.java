/*
 * Adapts a TimerView to a one-argument callback that does one of two jobs, chosen by kind. Kind 0
 * takes an Anchor and restyles the bar for the new height. Any other kind takes a Long millisecond
 * count and hands it to setMs. Both paths return Unit.
 */
package app.overlay;

import app.rotation.Anchor;
import app.ui2.RoundedShapeDrawable;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUpdate implements Function1 {
    public final int kind;
    public final TimerView view;
    public ViewUpdate(TimerView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
        case 0:
            Anchor anchor = (Anchor)value;
            Intrinsics.checkNotNullParameter(anchor, "l");
            TimerView timer = this.view;
            float oldHeight = timer.barHeight;
            float newHeight = anchor.height;
            // Rebuilds only when the height changes, so the text size also updates only then.
            if (oldHeight != newHeight) {
                timer.barHeight = newHeight;
                timer.setMinimumHeight(ViewStyles.viewDpToPx(timer, newHeight));
                // The corner radius is half the bar height, which gives fully rounded ends: a 40
                // dp bar gets a 20 dp radius.
                RoundedShapeDrawable background = new RoundedShapeDrawable(1493172224, ViewHelper.viewDpToPx(timer, timer.barHeight / 2.0F));
                timer.setBackground(background);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is in scaled pixels.
                timer.timeText.setTextSize(2, anchor.textSize);
                timer.requestLayout();
            }

            value = Unit.INSTANCE;
            break;
        default:
            long ms = (Long)value;
            this.view.setMs(ms);
            value = Unit.INSTANCE;
        }

        return value;
    }
}
