/*
 * A request that a capture session repeats for every frame until another replaces it.
 */
package app.capture2;

import android.hardware.camera2.CaptureRequest;

public final class RepeatingRequest {
    public final CaptureRequest request;

    public RepeatingRequest(CaptureRequest request) {
        this.request = request;
    }
}
