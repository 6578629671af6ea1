/*
 * Binder-side client for the IClientTelemetryService interface. The constructor hands the looper,
 * listeners, disconnect action and a fixed 270 to the a_2 superclass. Every override returns a
 * fixed answer except n, which turns a raw IBinder into a ServiceProxy. The descriptor string is
 * used both for the local lookup in n and as the value of r, so the two must stay identical.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.a_2;

import worker.AsyncWorker;

import clientconfig.ClientOptions;

import app.api.calls.ConnectionListener;

import app.certs.Feature;

import features.FeatureRegistry;

public final class TelemetryServiceClient extends a_2 {
    public final ClientOptions options;

    public TelemetryServiceClient(Context context, Looper looper, AsyncWorker disconnectAction, ClientOptions options, ConnectionListener connectionListener, ConnectionListener connectionListener2) {
        super(context, looper, 270, disconnectAction, connectionListener, connectionListener2, 0);
        this.options = options;
    }

    @Override
    public final int j() {
        return 203400000;
    }

    @Override
    public final IInterface n(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the service lives in this process; that
        // object is reused if it is already a ServiceProxy, otherwise the binder is wrapped in a
        // new proxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return (localInterface == null || !(localInterface instanceof ServiceProxy)) ? new ServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1) : (ServiceProxy) localInterface;
    }

    @Override
    public final Feature[] o() {
        return FeatureRegistry.features;
    }

    @Override
    public final Bundle p() {
        // getClass() here only makes a null options field throw a NullPointerException; the bundle
        // returned is always empty.
        this.options.getClass();
        return new Bundle();
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
