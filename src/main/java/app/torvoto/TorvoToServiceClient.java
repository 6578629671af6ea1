/*
 * Binder client setup for the restore-credential service. Its overrides give the superclass fixed
 * values: the interface descriptor, the start action string, the supported feature list, a
 * constant int and true. It also turns a connected IBinder into a TorvoToService. Only n
 * does any work; the other overrides return constants on every call.
 */
package app.torvoto;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ConnectedListener;
import app.api.ConnectionErrorListener;
import app.blockstore.BlockstoreFeatures;
import app.features.FeatureInfo;
import app.work.AsyncWorker;

import kotlin.jvm.internal.Intrinsics;

public final class TorvoToServiceClient extends com.google.android.gms.common.internal.a_2 {

    @Override
    public final int j() {
        return 17895000;
    }

    @Override
    public final IInterface n(IBinder iBinder) {
        Intrinsics.checkNotNullParameter(iBinder, "binder");
        int defaultImplVersion = TorvoToStub.version;
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.blockstore.torvoto.internal.ITorvoToService");
        return iInterface instanceof TorvoToService ?
                (TorvoToService) iInterface
                : new TorvoToServiceProxy(iBinder);
    }

    @Override
    public final FeatureInfo[] o() {
        return BlockstoreFeatures.ALL;
    }

    @Override
    public final String r() {
        // Must stay identical to the descriptor queried in n, or the local lookup there can never
        // match.
        return "com.google.android.gms.auth.blockstore.torvoto.internal.ITorvoToService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.auth.blockstore.torvoto.service.START_RESTORE_CRED";
    }

    @Override
    public final boolean t() {
        return true;
    }

    public TorvoToServiceClient(Context context, Looper looper, int clientSettings, AsyncWorker connectionCallbacks, ConnectedListener connectionListener, ConnectionErrorListener onConnectionFailedListener, int clientTimeOutInMilli) {
        super(context, looper, clientSettings, connectionCallbacks, connectionListener, onConnectionFailedListener, clientTimeOutInMilli);
    }
}
