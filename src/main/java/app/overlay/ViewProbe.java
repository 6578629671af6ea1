/*
 * Finds a tab's label by key, tells whether its centre is in view (so it can be snapshotted) and
 * gives its indicator dot (x, y and radius).
 */
package app.overlay;

import android.widget.TextView;

public interface ViewProbe {
   
    TextView findLabel(String key);

    boolean canSnapshot(TextView view);

    float[] labelBounds(TextView view);
}
