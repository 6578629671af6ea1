package f4;

/** Play services' parcel helper under its short name: a is the value its callers read before writing a binder. */
public final class a_2 {
    public static final int a = 0;

    private a_2() {
    }
}
