/*
 * Immutable parcelable triple of an int code and two shorts, version and flags, compared and
 * hashed on all three. The parcel form writes them as fields 1 to 3, each widened to an int.
 */
package app.uvm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.camera.AppHelper;
import app.parcel.CreatorFactory;
import r3.a_2;

public final class UvmEntry extends a_2 {

    public static final Parcelable.Creator<UvmEntry> CREATOR = new CreatorFactory(23);
    public final int code;
    public final short version;
    public final short flags;

    public UvmEntry(int code, short version, short flags) {
        this.code = code;
        this.version = version;
        this.flags = flags;
    }

    @Override
    public boolean equals(Object other) {
        boolean bool;

        int ownCode;
        short ownVersion;
        short otherVersion;

        if (!(other instanceof UvmEntry)) {
            bool = false;

            return bool;
        }

        ownCode = this.code;
        ownVersion = this.version;

        UvmEntry entry = (UvmEntry) other;

        otherVersion = entry.version;

        if ((ownCode != entry.code || ownVersion != otherVersion)) {
            return false;
        }
        return this.flags == entry.flags;
    }

    @Override
    public int hashCode() {
        // The shorts are boxed here, so the hash depends on exactly the three values equals
        // compares.
        return Arrays.hashCode(new Object[]{this.code, this.version, this.flags});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int begin = AppHelper.writeHeader(out, 20293);
        char fieldId = 1;

        // Each field is announced with writeIntPair, its id and 4, which matches the four bytes
        // writeInt then writes; version and flags go out as ints, not shorts.
        AppHelper.writeIntPair(out, fieldId, 4);
        out.writeInt(this.code);
        fieldId = 2;
        AppHelper.writeIntPair(out, fieldId, 4);
        out.writeInt(this.version);
        int size2 = 3;

        AppHelper.writeIntPair(out, size2, 4);
        out.writeInt(this.flags);

        AppHelper.finishHeader(out, begin);
    }
}
