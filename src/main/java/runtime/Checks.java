package runtime;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null and equality checks under the names the app calls them by; each hands on to kotlin.jvm.internal.Intrinsics. */
public final class Checks {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void requireValue(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }
}
