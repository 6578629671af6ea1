/*
 * Abstracts finding a text view by key and measuring whether it overflows and where it lies.
 */
package app.overlay;

import android.widget.TextView;

public interface ViewProbe {
   
    TextView findLabel(String key);

    boolean isOverflowing(TextView view);

    float[] getBounds(TextView view);
}
