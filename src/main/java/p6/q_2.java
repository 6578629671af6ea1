package p6;

import kotlin.jvm.internal.TypeIntrinsics;

/** Kotlin's TypeIntrinsics under its short name: b checks that a value is a function of the given arity. */
public final class q_2 {
    public static Object b(int arity, Object value) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity);
    }
}
