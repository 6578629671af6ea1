/*
 * The stream combinations one camera supports, as h0_2's stream spec resolution asks them: q
 * describes a surface (format kind and size class), o folds frame rate ranges, y_3 holds the
 * preview size bound, v the camera's size definition (built by c, read by m), C its high-speed
 * video sizes, B resolves dynamic ranges, t whether preview stabilization is supported (and t(q0_2)
 * rejects settings the camera cannot do), and p picks a stream spec for every surface.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class r0_2 {
    private static final Size VGA = new Size(640, 480);
    private static final Size RECORD = new Size(1920, 1080);
    private static final y.y_2 SDR = new y.y_2(1, 8);

    public final String cameraId;
    public final CameraCharacteristics characteristics;
    public final OutputSizes y_3;
    public final HighSpeedSizes C;
    public final DynamicRanges B = new DynamicRanges();
    public final boolean t;
    public e0.o_2 v;

    public r0_2(Context context, String cameraId) throws CameraAccessException {
        this.cameraId = cameraId;
        this.characteristics = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(cameraId);
        this.y_3 = new OutputSizes(context.getResources().getDisplayMetrics());
        this.C = new HighSpeedSizes(characteristics);
        boolean previewStabilization = false;
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (modes != null && Build.VERSION.SDK_INT >= 33) {
            for (int mode : modes) {
                previewStabilization |= mode == CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION;
            }
        }
        this.t = previewStabilization;
    }

    /** A surface as the combination tables name it: format kind (PRIV, YUV, JPEG, JPEG_R) and size class. */
    public final String q(int mode, int format, Size size, Object captureType) {
        String kind = format == 35 ? "YUV" : format == 256 ? "JPEG" : format == 4101 ? "JPEG_R" : "PRIV";
        long area = (long) size.getWidth() * size.getHeight();
        Size preview = y_3.c();
        String sizeClass = area <= (long) VGA.getWidth() * VGA.getHeight() ? "VGA"
                : area <= (long) preview.getWidth() * preview.getHeight() ? "PREVIEW"
                : area <= (long) RECORD.getWidth() * RECORD.getHeight() ? "RECORD" : "MAXIMUM";
        return kind + "_" + sizeClass;
    }

    /**
     * Folds a wanted frame rate into the one kept so far: an unspecified range (0, 0) takes the
     * other; overlapping ranges keep their intersection; disjoint ones throw under strict fps and
     * otherwise keep the earlier range.
     */
    public static Range<Integer> o(Range<Integer> wanted, Range<Integer> kept, boolean strict) {
        if (kept == null || kept.equals(e0.n_2.h)) {
            return wanted;
        }
        if (wanted == null || wanted.equals(e0.n_2.h)) {
            return kept;
        }
        if (wanted.getUpper() < kept.getLower() || kept.getUpper() < wanted.getLower()) {
            if (strict) {
                throw new IllegalArgumentException("Frame rates " + wanted + " and " + kept + " do not overlap");
            }
            return kept;
        }
        return wanted.intersect(kept);
    }

    /** Builds the camera's size definition from the preview bound and its output sizes. */
    public final void c() {
        Map<Integer, Size> maximum = new LinkedHashMap<>();
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            for (int format : new int[]{34, 35, 256}) {
                Size[] sizes = format == 34 ? map.getOutputSizes(android.graphics.SurfaceTexture.class) : map.getOutputSizes(format);
                if (sizes != null && sizes.length > 0) {
                    maximum.put(format, Collections.max(Arrays.asList(sizes), (a, b) -> Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight())));
                }
            }
        }
        Map<Integer, Size> none = Collections.emptyMap();
        this.v = new e0.o_2(VGA, none, y_3.c(), none, RECORD, maximum, none, none, none);
    }

    public final e0.o_2 m() {
        if (v == null) {
            c();
        }
        return v;
    }

    /** Rejects settings this camera cannot stream: preview stabilization it lacks, high speed without high-speed sizes. */
    public final void t(q0_2 settings) {
        if (settings.stabilization == g0.a_2.PREVIEW && !t && settings.featureComboInvocation) {
            throw new IllegalArgumentException("Preview stabilization is not supported by the camera.");
        }
        if (settings.highSpeed && ((List<?>) C.e.getValue()).isEmpty()) {
            throw new IllegalArgumentException("High-speed session is not supported by the camera.");
        }
    }

    /**
     * Gives each new config the largest of its supported sizes (the preview bound when it lists
     * none) with its resolved dynamic range, and each attached surface the spec it already has;
     * c is the highest frame rate the settings allow.
     */
    public final e0.m2_2 p(q0_2 settings, List<e0.e_2> attached, Map<e0.r2_2, ?> configToSizes, List<e0.r2_2> newConfigs,
            List<Integer> orderedIndices, Map<?, ?> dynamicRanges) {
        Map<e0.r2_2, e0.n_2> specs = new LinkedHashMap<>();
        for (int index : orderedIndices) {
            e0.r2_2 config = newConfigs.get(index);
            Object listed = configToSizes.get(config);
            Size size = y_3.c();
            if (listed instanceof List && !((List<?>) listed).isEmpty()) {
                long best = -1;
                for (Object candidate : (List<?>) listed) {
                    Size s = (Size) candidate;
                    long area = (long) s.getWidth() * s.getHeight();
                    if (area > best) {
                        best = area;
                        size = s;
                    }
                }
            } else if (listed instanceof List) {
                throw new IllegalArgumentException("No supported surface combination is found for camera " + cameraId);
            }
            Object range = dynamicRanges.get(config);
            specs.put(config, new e0.n_2(size, range instanceof y.y_2 ? (y.y_2) range : SDR, null));
        }
        Map<e0.e_2, e0.n_2> attachedSpecs = new LinkedHashMap<>();
        for (e0.e_2 info : attached) {
            attachedSpecs.put(info, new e0.n_2(info.c, info.d, info.f));
        }
        Range<Integer> rate = settings.frameRate;
        int maxRate = rate == null || rate.equals(e0.n_2.h) ? Integer.MAX_VALUE : rate.getUpper();
        return new e0.m2_2(specs, attachedSpecs, maxRate);
    }

    /** The preview size bound: the display size, at most 1080p; f keeps the last one worked out (read under c). */
    public static final class OutputSizes {
        public final Object c = new Object();
        public Object f;
        private final DisplayMetrics display;

        OutputSizes(DisplayMetrics display) {
            this.display = display;
        }

        public final Object a() {
            int longSide = Math.max(display.widthPixels, display.heightPixels);
            int shortSide = Math.min(display.widthPixels, display.heightPixels);
            return (long) longSide * shortSide > (long) RECORD.getWidth() * RECORD.getHeight() ? RECORD : new Size(longSide, shortSide);
        }

        public final Size c() {
            synchronized (c) {
                if (f == null) {
                    f = a();
                }
                return (Size) f;
            }
        }
    }

    /** The camera's high-speed video sizes, read once when first asked. */
    public static final class HighSpeedSizes {
        public final kotlin.Lazy<List<Size>> e;

        HighSpeedSizes(CameraCharacteristics characteristics) {
            this.e = kotlin.LazyKt.lazy(() -> {
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size[] sizes = map != null ? map.getHighSpeedVideoSizes() : null;
                return sizes != null ? Arrays.asList(sizes) : new ArrayList<Size>();
            });
        }
    }

    /** Each new config's dynamic range: the cameras this stand-in drives stream 8-bit SDR only. */
    public static final class DynamicRanges {
        public final Map<e0.r2_2, y.y_2> e(List<e0.e_2> attached, List<e0.r2_2> newConfigs, List<Integer> orderedIndices) {
            Map<e0.r2_2, y.y_2> ranges = new LinkedHashMap<>();
            for (int index : orderedIndices) {
                ranges.put(newConfigs.get(index), SDR);
            }
            return ranges;
        }
    }
}
