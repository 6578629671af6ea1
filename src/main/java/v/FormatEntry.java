/*
 * The image formats a camera stream can carry, each with its android.graphics.ImageFormat value;
 * entries lists them in declaration order.
 */
package v;

import android.graphics.ImageFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FormatEntry {
    UNKNOWN(ImageFormat.UNKNOWN),
    PRIVATE(ImageFormat.PRIVATE),
    YUV_420_888(ImageFormat.YUV_420_888),
    JPEG(ImageFormat.JPEG),
    JPEG_R(ImageFormat.JPEG_R),
    HEIC(ImageFormat.HEIC),
    RAW_SENSOR(ImageFormat.RAW_SENSOR),
    RAW10(ImageFormat.RAW10),
    RAW12(ImageFormat.RAW12),
    DEPTH16(ImageFormat.DEPTH16),
    DEPTH_JPEG(ImageFormat.DEPTH_JPEG),
    YCBCR_P010(ImageFormat.YCBCR_P010),
    NV21(ImageFormat.NV21);

    public static final List<FormatEntry> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int value;

    FormatEntry(int value) {
        this.value = value;
    }
}
