/*
 * Holds the settings of one output: index, size, format, camera id, an optional quality, the v
 * package settings and a targets list. Size and camera id are passed to kotlin.jvm.internal.Intrinsics.checkNotNullParameter under the names
 * "size" and "camera" before any field is stored.
 */
package camera.config2;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import v.a1_2;
import v.b1_2;
import v.x0_2;
import v.y0_2;
import v.z0_2;

public final class OutputConfig {

    public final int index;
    public final Size size;
    public final int format;
    public final String cameraId;
    public final Integer quality;
    public final z0_2 resolution;
    public final y0_2 range;
    public final x0_2 mode;
    public final a1_2 aspect;
    public final b1_2 hdr;
    public final List targets;
    public final ArrayList outputs;

    public OutputConfig(int index, Size size, int format, String cameraId, Integer quality, z0_2 resolution, y0_2 range, x0_2 mode, a1_2 aspect, b1_2 hdrMask, List targets) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(size, "size");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraId, "camera");
        this.index = index;
        this.size = size;
        this.format = format;
        this.cameraId = cameraId;
        this.quality = quality;
        this.resolution = resolution;
        this.range = range;
        this.mode = mode;
        this.aspect = aspect;
        this.hdr = hdrMask;
        this.targets = targets;
        // outputs is the only field not taken from the arguments; each instance starts with its
        // own empty ArrayList.
        this.outputs = new ArrayList();
    }

    @Override
    public final String toString() {
        // The text comes from androidx.activity.m_2.i with the index and the prefix
        // "OutputConfig-".
        return androidx.activity.m_2.i(index, "OutputConfig-");
    }
}
