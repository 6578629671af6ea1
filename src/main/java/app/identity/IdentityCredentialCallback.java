/*
 * Binder callback interface in which each method delivers a Status plus one payload: an aggregate,
 * credentials, an outcome, or a camera config on delete.
 */
package app.identity;

import credentials.AggregateStage;
import credentials.ActionOutcome;
import credentials.GlUtil;
import credentials.CameraConfig;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface IdentityCredentialCallback extends IInterface {
    void onResult(Status status, AggregateStage aggregate);

    void onCredentials(Status status, GlUtil credentials);

    void onDone(Status status, ActionOutcome outcome);

    void onDelete(Status status, CameraConfig cameraConfig);
}
