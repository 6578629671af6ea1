/*
 * The metadata of one camera frame, read by capture-result key.
 */
package app.camera2;

import android.hardware.camera2.CaptureResult;

public final class AvatarIcon {
    public final CaptureResult result;

    public AvatarIcon(CaptureResult result) {
        this.result = result;
    }

    public Object valueFor(CaptureResult.Key key) {
        return result.get(key);
    }
}
