/*
 * Immutable parcelable pair of BlobHandle values, compared and hashed on both handles. In the
 * parcel each handle is stored as its toBytes() output, first as field 1 and second as field 2.
 */
package app.uvm;

import android.os.Parcel;
import android.os.Parcelable;

import app.camera.AppHelper;
import app.common.ObjectUtils;
import app.parcel.CreatorFactory;
import app.sets.BlobHandle;
import r3.a_2;

import java.util.Arrays;

public final class BlobPair extends a_2 {

    public static final Parcelable.Creator<BlobPair> CREATOR = new CreatorFactory(26);
    public final BlobHandle second;
    public final BlobHandle first;

    /**
     * The constructor takes first before second; the order of the field declarations has no effect
     * on parceling, which uses the ids 1 and 2.
     */
    public BlobPair(BlobHandle first, BlobHandle second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BlobPair)) {
            return false;
        }

        BlobHandle firstA = this.first;
        BlobHandle firstB = ((BlobPair) other).first;
        BlobHandle secondA = this.second;
        BlobHandle secondB = ((BlobPair) other).second;

        if (!ObjectUtils.equal(firstA, firstB) || !ObjectUtils.equal(secondA, secondB)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode accepts null elements, so a pair with a missing handle still hashes.
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int begin = AppHelper.writeHeader(out, 20293);
        BlobHandle h1 = this.first;
        byte[] bytes = null;

        // A null handle skips toBytes() and passes a null array to writeByteArrayField.
        byte[] check1 = h1 == null ? null : h1.toBytes();

        char fieldId = 1;
        AppHelper.writeByteArrayField(out, fieldId, check1);
        BlobHandle h2 = this.second;

        if (h2 != null) {
            bytes = h2.toBytes();
        }

        int size2 = 2;

        AppHelper.writeByteArrayField(out, size2, bytes);
        AppHelper.finishHeader(out, begin);
    }
}
