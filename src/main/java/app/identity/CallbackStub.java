/*
 * Binder stub that forwards a single callback kind to a waiting DraftItem, chosen by mode. Mode 1
 * completes it from onResult with the aggregate, and mode 0 completes it from onDelete with the
 * camera config. Every other callback, and the other mode's method, throws
 * UnsupportedOperationException, so a stub must be registered only for the call whose reply
 * matches its mode. The constructor attaches this object under the identity credentials
 * descriptor, so a local interface lookup with that descriptor returns it directly.
 */
package app.identity;

import credentials.AggregateStage;
import credentials.ActionOutcome;
import credentials.GlUtil;
import credentials.CameraConfig;

import com.google.android.gms.common.api.Status;

import app.cpu.DraftItem;
import app.media3.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackStub extends service.CallbackStub implements IdentityCredentialCallback {
    public final int mode;
    public final DraftItem callback;

    public CallbackStub(DraftItem callback, int mode) {
        this.mode = mode;
        this.callback = callback;
        attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
    }

    @Override
    public void onResult(Status status, AggregateStage aggregate) {
        switch (this.mode) {
            case 1:
                Intrinsics.checkNotNullParameter(status, "status");
                AppUtilsKt.completeWithResult(status, aggregate, this.callback);
                return;
            default:
                Intrinsics.checkNotNullParameter(status, "status");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onCredentials(Status status, GlUtil credentials) {
        // No mode serves onCredentials or onDone; both always throw.
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDone(Status status, ActionOutcome outcome) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDelete(Status status, CameraConfig cameraConfig) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(status, "status");
                // Mode 0 is the only path that completes the callback with the delete payload.
                AppUtilsKt.completeWithResult(status, cameraConfig, this.callback);
                return;
            default:
                Intrinsics.checkNotNullParameter(status, "status");
                throw new UnsupportedOperationException();
        }
    }
}
