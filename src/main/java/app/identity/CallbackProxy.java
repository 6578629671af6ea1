/*
 * Client-side binder proxy that sends a caller-filled Parcel to the wrapped IBinder under a given
 * transaction code and surfaces any exception the remote side reported.
 */
package app.identity;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class CallbackProxy implements CameraConfig, IInterface {
    public final IBinder binder;

    public CallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void transact(Parcel parcel, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, parcel, reply, 0);
                // Raises the exception the remote side wrote into the reply, if any.
                reply.readException();
            } finally {
                // Both parcels are recycled even on failure, so callers must not touch the parcel
                // after transact.
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so the original throwable passes through unchanged.
        throw (T) th;
    }
}
