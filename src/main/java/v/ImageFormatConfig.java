/*
 * The image format of a camera stream (an android.graphics.ImageFormat value). toName gives the
 * format's name for logs, or UNKNOWN(<value>) for a value it does not know.
 */
package v;

import app.media3.AppUtilsKt;

public final class ImageFormatConfig {
    public final int format;

    public ImageFormatConfig(int format) {
        this.format = format;
    }

    public static String toName(int format) {
        FormatEntry entry = AppUtilsKt.findByValue(format);
        return entry != null ? entry.name() : "UNKNOWN(" + format + ")";
    }
}
