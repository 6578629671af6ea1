/* An API 29 call merged into this helper class: an ImageWriter of one image in the given format. */
package n1;

import android.media.ImageWriter;
import android.view.Surface;

public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    public static ImageWriter newWriterWithFormat(int format, Surface surface) {
        return ImageWriter.newInstance(surface, 1, format);
    }
}
