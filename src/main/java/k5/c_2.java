/*
 * Comparators built as new c_2(kind). Kind 9 orders package names as SortComparator kind 2 orders
 * resolved activities: packages under "com.google." after the others (PickerPackages sorts the
 * picker candidates with it, then by APP_GALLERY membership). No other kind is built here.
 */
package k5;

import java.util.Comparator;

public final class c_2 implements Comparator {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        int googleA = ((String) a).startsWith("com.google.") ? 1 : 0;
        int googleB = ((String) b).startsWith("com.google.") ? 1 : 0;
        return Integer.compare(googleA, googleB);
    }
}
