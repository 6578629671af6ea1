// The view and kotlin.io/kotlin.math helpers of this merged class under the names its callers use.
package app.common;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.math.MathKt;

public final class AppSettings {
    private AppSettings() {
    }

    /** closes, keeping cause as the failure when closing fails too */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    /** VISIBLE when visible, else GONE. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * VISIBLE when visible, else hidden (INVISIBLE or GONE). The last argument is the default-mask
     * of the Kotlin original; every caller passes hidden itself.
     */
    public static void applyVisibility(View view, boolean visible, int hidden, int mask) {
        view.setVisibility(visible ? View.VISIBLE : hidden);
    }

    /** Fades the text colour from the current one to color over 160 ms, the rows' fade time. */
    public static void animateTextColor(TextView view, int color) {
        int from = view.getCurrentTextColor();
        if (from == color) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofArgb(from, color);
        animator.setDuration(160L);
        animator.addUpdateListener(a -> view.setTextColor((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
