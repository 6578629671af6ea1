// androidx.core's TextViewCompat API 28 helpers under their short name: p sets the first baseline height, l reads the text metrics params, c the locale's digit strings.
package c1;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public final class g_2 {
    private g_2() {
    }

    public static void p(TextView view, int height) {
        view.setFirstBaselineToTopHeight(height);
    }

    public static PrecomputedText.Params l(TextView view) {
        return view.getTextMetricsParams();
    }

    public static String[] c(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }
}
