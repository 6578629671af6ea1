// Play services' argument checks under their short names: a checks an argument, f a non-null value, i equality.
package q3;

public final class r_2 {
    private r_2() {
    }

    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static Object f(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static boolean i(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
