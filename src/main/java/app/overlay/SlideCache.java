/*
 * Static holders shared process-wide: one density value and one SparseArray of entries.
 */
package app.overlay;

import android.util.SparseArray;

public abstract class SlideCache {
    public static float density;

    public static final SparseArray entries = new SparseArray<>();
}
