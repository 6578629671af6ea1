/*
 * What the camera of one facing offers, as CameraProbe reads it: preview output sizes, AE target
 * fps ranges, video and optical stabilisation modes, the active array width and the zoom ratio
 * range as text. cache keeps one per facing (key: front or not).
 */
package app.capture3;

import android.util.Range;
import android.util.Size;

import app.ui.IndexMap;

public final class CameraInfo {
    public static final IndexMap cache = new IndexMap(1);
    public static final IndexMap shared = cache;

    public final Size[] sizes;
    public final Range<Integer>[] fpsRanges;
    public final int[] stabilizationModes;
    public final int[] opticalStabilization;
    public final int activeArrayWidth;
    public final String rangeText;

    public CameraInfo(Size[] sizes, Range<Integer>[] fpsRanges, int[] stabilizationModes, int[] opticalStabilization,
            int activeArrayWidth, String rangeText) {
        this.sizes = sizes;
        this.fpsRanges = fpsRanges;
        this.stabilizationModes = stabilizationModes;
        this.opticalStabilization = opticalStabilization;
        this.activeArrayWidth = activeArrayWidth;
        this.rangeText = rangeText;
    }
}
