// android.animation.ArgbEvaluator under the name its caller uses.
package graphics;

import android.animation.ArgbEvaluator;

public final class ColorInterpolator {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private ColorInterpolator() {
    }

    /** The color fraction of the way from start to end, channel by channel. */
    public static int evaluate(float fraction, int start, int end) {
        return (Integer) EVALUATOR.evaluate(fraction, start, end);
    }
}
