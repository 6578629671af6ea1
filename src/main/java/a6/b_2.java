package a6;

import android.os.Parcel;

/**
 * Kotlin's NoWhenBranchMatchedException; the app also throws it, with a message, when a parcel it
 * reads is malformed, and then the message names the parcel's position and size.
 */
public class b_2 extends kotlin.NoWhenBranchMatchedException {
    public b_2() {
    }

    public b_2(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
