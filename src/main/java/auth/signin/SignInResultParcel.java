/*
 * Carries a version, a result code and an optional Bundle as one headed object with numbered
 * fields 1 to 3. CREATOR, a ParcelCreator of kind 3, reads it back.
 */
package auth.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.creators.ParcelCreator;
import app.parcel.ParcelableBase;
import app.util.Helpers;

public final class SignInResultParcel extends ParcelableBase {
    public static final Parcelable.Creator<SignInResultParcel> CREATOR = new ParcelCreator(3);
    public final int version;
    public final int code;
    public final Bundle extras;

    public SignInResultParcel(int version, int code, Bundle extras) {
        this.version = version;
        this.code = code;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields go out in id order between beginObject and finishObject, which needs this start
        // position. Each int gets a header with its id and 4.
        int start = Helpers.beginObject(parcel, 20293);
        Helpers.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        Helpers.writeHeader(parcel, 2, 4);
        parcel.writeInt(code);
        Helpers.writeBundle(parcel, 3, extras);
        Helpers.finishObject(parcel, start);
    }
}
