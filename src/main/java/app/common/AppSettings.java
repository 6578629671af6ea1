// The view and kotlin.io/kotlin.math helpers of this merged class under the names its callers use.
package app.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.LeadingTextView;
import kotlin.jvm.functions.Function0;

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

    /**
     * Whether a request may be sent again to another base after the first one failed: only the
     * idempotent methods, whatever the path.
     */
    public static boolean isRetryable(String method, String path) {
        return "GET".equals(method) || "PUT".equals(method) || "DELETE".equals(method);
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

    /**
     * A profile count tile: the count (white, 20sp) over its label (half-white, 13sp); tapping it
     * runs action, and a tile without an action takes no taps.
     */
    public static LinearLayout createStatItem(Context context, String count, String label, Function0 action) {
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        LeadingTextView countView = new LeadingTextView(context);
        countView.setText(count);
        countView.setTextSize(20.0f);
        countView.setTextColor(-1);
        tile.addView(countView);
        LeadingTextView labelView = new LeadingTextView(context);
        labelView.setText(label);
        labelView.setTextSize(13.0f);
        labelView.setTextColor(-2130706433);
        tile.addView(labelView);
        if (action != null) {
            tile.setOnClickListener(v -> action.invoke());
        }
        return tile;
    }
}
