/*
 * Immutable result of one labeled comparison, formatted for display.
 */
package vision;

import java.util.Locale;

/** One labeled check: label, ratio and verdict. */
public final class CheckResult {
    public final boolean ok;
    public final double ratio;
    public final String label;

    public CheckResult(String label, double ratio, boolean ok) {
        this.ok = ok;
        this.ratio = ratio;
        this.label = label;
    }

    @Override
    public final String toString() {
        // Locale.ROOT keeps a dot as the decimal separator; label a, ratio 0.5 and ok give "a
        // 0.5000 ok".
        String ratioText = String.format(Locale.ROOT, "%.4f", ratio);
        String verdict = ok ? " ok" : " differs";
        return label + " " + ratioText + verdict;
    }
}
