/*
 * Receives sign-in callbacks over Binder. dispatch reads the Status from the parcel and forwards
 * it to the holder, but only for the one callback this stub's kind allows. Any other callback
 * throws UnsupportedOperationException, including code 101 after its arguments are read.
 */
package auth.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.binder.BinderStub;
import app.binder.ParcelReader;

public final class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    /** 0 handles sign-out results, 1 handles revoke-access results */
    public final int kind;
    public final StatusResultHolder holder;

    public SignInCallbacksStub(StatusResultHolder holder, int kind) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onAccessRevoked(Status status) {
        switch (kind) {
            case 1:
                holder.deliverStatus(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onSignedOut(Status status) {
        switch (kind) {
            case 0:
                holder.deliverStatus(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean dispatch(int code, Parcel data, Parcel reply) {
        // Unknown codes return false without writing a reply, which leaves them to the caller.
        switch (code) {
            case 101: {
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.checkConsumed(data);
                throw new UnsupportedOperationException();
            }
            case 102: {
                Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.checkConsumed(data);
                onSignedOut(status);
                break;
            }
            case 103: {
                Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.checkConsumed(data);
                onAccessRevoked(status);
                break;
            }
            default:
                return false;
        }
        // Reached only for 102 and 103, and only after the callback returns normally. A throw from
        // it skips the reply.
        reply.writeNoException();
        return true;
    }
}
