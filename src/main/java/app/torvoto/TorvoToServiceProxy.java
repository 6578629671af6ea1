/*
 * Wraps a remote IBinder as a TorvoToService when no local implementation exists;
 * asBinder hands back that same binder.
 */
package app.torvoto;

import android.os.IBinder;
import android.os.IInterface;

public final class TorvoToServiceProxy implements TorvoToService, IInterface {

    public final IBinder binder;

    public TorvoToServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
