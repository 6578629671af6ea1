/*
 * Immutable tuning for OneEuroFilter: beta scales the value cutoff with speed, minCutoff smooths
 * velocity, and derivCutoff sets easing against motion.
 */
package vision;

public final class FilterConfig {
    public static final FilterConfig DEFAULT = new FilterConfig(24.0d, 3.0d, 1.0d);
    public static final FilterConfig SMOOTH = new FilterConfig(10.0d, 0.8d, 4.0d);
    public final double beta;
    public final double minCutoff;
    public final double derivCutoff;

    public FilterConfig(double beta, double minCutoff, double derivCutoff) {
        this.beta = beta;
        this.minCutoff = minCutoff;
        this.derivCutoff = derivCutoff;
    }
}
