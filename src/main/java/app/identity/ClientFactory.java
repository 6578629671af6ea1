/*
 * Builds API clients according to the kind fixed at construction. createClient serves kinds 2 to 5
 * and buildClient serves kinds 0, 1, 6 and 7, and each branch casts the generic options and
 * callback objects to the types its client needs. A kind not handled by the method being called
 * falls through to the AppUtils implementation. A wrong options or callback type fails with
 * ClassCastException before any client is made.
 */
package app.identity;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import settings.AsyncWorker;

import api.ItemType;
import api.DrawableIcon;
import api.DraftItem;
import api.CameraState;

import app.auth.SignInOptions;
import app.auth2.DefaultOptions;
import app.api.calls.CardMath;
import app.net.AppUtils;
import auth.signin.SignInClient;
import app.torvoto.TorvoToServiceClient;
import telemetry.TelemetryServiceClient;

import kotlin.jvm.internal.Intrinsics;

public final class ClientFactory extends AppUtils {
    /**
     * Chosen once and read by both methods; IdentityCredentialsClient uses kind 0.
     */
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public DraftItem createClient(Context context, Looper looper, AsyncWorker worker, Object options, ItemType itemType, DrawableIcon icon) {
        switch (this.kind) {
            case 2:
                SignInOptions signInOptions = (SignInOptions) options;
                CardMath firstCallbacks = (CardMath) itemType;
                CardMath secondCallbacks = (CardMath) icon;
                return new service.ItemType(context, looper, worker, signInOptions, firstCallbacks, secondCallbacks);
            case 3:
                GoogleSignInOptions options2 = (GoogleSignInOptions) options;
                CardMath firstCallbacks2 = (CardMath) itemType;
                CardMath secondCallbacks2 = (CardMath) icon;
                return new SignInClient(context, looper, worker, options2, firstCallbacks2, secondCallbacks2);
            case 4:
                DefaultOptions defaultOptions = (DefaultOptions) options;
                // Calling getClass throws NullPointerException on a null worker before its
                // sessionId is read.
                worker.getClass();
                Integer sessionId = (Integer) worker.sessionId;
                // The bundle requests no account, no offline access and no id token, but turns
                // prompt mode for the auth code on. The session id is added only when the worker
                // has one, so a null sessionId just leaves that key out.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId.intValue());
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new account.CameraState(context, looper, worker, bundle, itemType, icon);
            case 5:
                // Kind 5 never returns a client: a null options throws NullPointerException, and
                // anything else throws ClassCastException.
                options.getClass();
                throw new ClassCastException();
            default:
                return super.createClient(context, looper, worker, options, itemType, icon);
        }
    }

    @Override
    public DraftItem buildClient(Context context, Looper looper, AsyncWorker clientSettings, Object options, CardMath callbacks, CardMath connectionCallbacks) {
        switch (this.kind) {
            case 0:
                CameraState cameraState = (CameraState) options;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(looper, "looper");
                Intrinsics.checkNotNullParameter(cameraState, "apiOptions");
                // Kinds 0 and 6 build clients of the same shape that differ only in class and in
                // the int passed, 352 versus 381.
                return new ActivityAction(context, looper, 352, clientSettings, callbacks, connectionCallbacks, 0);
            case 1:
                authoptions.ItemType itemType = (authoptions.ItemType) options;
                return new service.ActivityAction(context, looper, clientSettings, callbacks, connectionCallbacks);
            case 6:
                CameraState cameraState2 = (CameraState) options;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(looper, "looper");
                Intrinsics.checkNotNullParameter(cameraState2, "apiOptions");
                return new TorvoToServiceClient(context, looper, 381, clientSettings, callbacks, connectionCallbacks, 0);
            case 7:
                logging.ItemType itemType2 = (logging.ItemType) options;
                // Only kind 7 hands the cast options object on to the client it builds.
                return new TelemetryServiceClient(context, looper, clientSettings, itemType2, callbacks, connectionCallbacks);
            default:
                // Kinds 2 to 5 also land here, because buildClient does not handle them.
                return super.buildClient(context, looper, clientSettings, options, callbacks, connectionCallbacks);
        }
    }
}
