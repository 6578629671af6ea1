/*
 * The request control of a bound camera: g sets capture request parameters, a clears them; each
 * gives a Deferred that completes once a request with the change has been submitted.
 */
package app.camera.internal;

import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.Map;

public interface k1_2 {
    r3.b0_2 g(Map<CaptureRequest.Key<?>, ?> values, i1_2 type);

    r3.b0_2 a(List<CaptureRequest.Key<?>> keys);
}
