package app.checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the names the app calls them by; each hands on to kotlin.jvm.internal.Intrinsics. */
public final class Checks {
    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
