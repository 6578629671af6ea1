/*
 * Holds the format, size, camera id and v package settings of one stream, plus group, which is the
 * only mutable field and which the constructor leaves null.
 */
package camera.config2;

import android.util.Size;

import v.a0_2;
import v.a1_2;
import v.b1_2;
import v.s0_2;
import v.x0_2;
import v.y0_2;
import v.z0_2;

public final class StreamConfig {

    public final int index;
    public final int format;
    public final Size size;
    public final String cameraId;
    public final x0_2 mode;
    public final y0_2 range;
    public final z0_2 resolution;
    public final a1_2 aspect;
    public final b1_2 hdr;
    public a0_2 group;

    public StreamConfig(int index, int format, Size size, String cameraId, x0_2 mode, y0_2 range, z0_2 resolution, a1_2 aspect, b1_2 hdrMask) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(size, "size");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraId, "camera");
        this.index = index;
        this.format = format;
        this.size = size;
        this.cameraId = cameraId;
        this.mode = mode;
        this.range = range;
        this.resolution = resolution;
        this.aspect = aspect;
        this.hdr = hdrMask;
    }

    /**
     * Returns false only when aspect and hdr are both present and both codes fail their checks; a
     * missing aspect or a missing hdr always passes.
     */
    public final boolean isSupported() {
        if (aspect != null) {
            long aspectCode = aspect.a;
            // An aspect code that matches 0, 1 or 3 under a1_2.a passes at once. Otherwise an hdr
            // code matching 0 or 1 passes. For example, aspect 2 with hdr 1 passes, aspect 2 with
            // hdr 2 fails, and aspect 2 with no hdr passes.
            if (!a1_2.a(aspectCode, 0L) && !a1_2.a(aspectCode, 1L) && !a1_2.a(aspectCode, 3L)) {
                if (hdr != null) {
                    long hdrCode = hdr.a;
                    if (!b1_2.a(hdrCode, 0L) && !b1_2.a(hdrCode, 1L)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return s0_2.a(index);
    }
}
