package app.runtime;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the names the app calls them by; each hands on to kotlin.jvm.internal.Intrinsics. */
public final class NullChecks {
    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
