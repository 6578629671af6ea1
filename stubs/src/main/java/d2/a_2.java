// Stand-in for datatransport's event store settings under a short name; f is the default one.
package d2;

public final class a_2 {
    public static final a_2 f = new a_2();
}
