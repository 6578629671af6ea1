/*
 * Receives the clear-restore-credential reply over binder and passes its Status and success flag
 * on to the wrapped ClearCallback.
 */
package app.torvoto;

import android.os.BadParcelableException;
import android.os.Parcel;

import androidx.activity.m_2;

import app.binder.CallbackStub;
import app.blockstore.ParcelCodec;
import app.cpu.ClearCallback;
import app.media3.AppUtilsKt;

import com.google.android.gms.common.api.Status;

import kotlin.jvm.internal.Intrinsics;

public final class ClearTorvoToCallbackStub extends CallbackStub {

    public final ClearCallback callback;

    public ClearTorvoToCallbackStub(ClearCallback clearCallback) {
        super("com.google.android.gms.auth.blockstore.torvoto.internal.IClearTorvoToCallback", 1);
        this.callback = clearCallback;
    }

    @Override
    public final boolean onTransact(Parcel data, int code) {
        if (code == 1) {
            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
            boolean success = data.readInt() != 0;

            int codecVersion = ParcelCodec.version;
            int dataAvail = data.dataAvail();
            // Leftover bytes mean the reply holds more than this reader expects. The call then
            // fails with BadParcelableException reporting the unread size, and the callback is
            // never completed.
            if (dataAvail > 0) {
                throw new BadParcelableException(
                        m_2.i(dataAvail, "Parcel data not fully consumed, unread size: ")
                );
            } else {
                Intrinsics.checkNotNullParameter(status, "status");
                AppUtilsKt.completeWithResult(status, success, callback);
                return true;
            }
        } else {
            return false;
        }
    }
}
