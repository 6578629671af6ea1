package r3;

/** Play services' SafeParcelable under a readable name: a value that is written to and read from a Parcel. */
public interface ParcelValue extends android.os.Parcelable {
}
