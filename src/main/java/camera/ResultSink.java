/*
 * Where a capture's outcome goes, under the key RequestHelper derives from its request: the
 * finished CaptureResult to onSuccess, a CaptureFailure to onFailure (app.client.TaskRunnable
 * kinds 17 and 18).
 */
package camera;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;

public interface ResultSink {
    void onSuccess(Object key, CaptureResult result);

    void onFailure(Object key, CaptureFailure failure);
}
