/*
 * Reads parcel data back into one of two types chosen by type. Type 0 rebuilds an ActivityAction
 * from a field-tagged object, and any other value reads a single int and builds an Account from
 * it. newArray makes the same choice, so a creator built with 0 only ever makes ActivityAction
 * arrays.
 */
package app.uvm;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

// The type selects which class is read from the parcel.
public final class ParcelCreator implements Parcelable.Creator {

    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end;
        Account account;
        int value;

        switch (this.type) {
            case 0:
                end = AppUtils.readObjectHeader(parcel);
                int secondValue = 0;
                String text = null;

                int firstValue = 0;
                int header = 0;

                // Fields are read until the end offset taken from the header; the cast to char
                // keeps the low 16 bits of each header as the field id. Ids 2, 3 and 4 fill the
                // constructor arguments, unknown ids are skipped, and ids that never appear leave
                // 0 or null.
                while (parcel.dataPosition() < end) {
                    header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
                        case 2:
                            firstValue = AppUtils.readInt(parcel, header);
                            break;
                        case 3:
                            text = AppUtils.readString(parcel, header);
                            break;
                        case 4:
                            secondValue = AppUtils.readInt(parcel, header);
                            break;
                        default:
                            AppUtils.skipObject(parcel, header);
                    }
                }
                AppUtils.checkOverread(parcel, end);
                return new ActivityAction(text, firstValue, secondValue);
            default:
                account = null;
                value = parcel.readInt();
                try {
                    // A GlUtil failure from Account.fromValue is rethrown as an unchecked
                    // IllegalArgumentException.
                    account = Account.fromValue(value);
                } catch (GlUtil e) {
                    throw new IllegalArgumentException(e);
                }
                return account;
        }
    }

    @Override
    public Object[] newArray(int size) {
        Object[] akey = null;

        switch (type) {
            case 0:
                akey = new ActivityAction[size];

                break;
            default:
                akey = new Account[size];
        }

        return akey;
    }
}
