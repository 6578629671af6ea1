package p6;

/**
 * Kotlin's Intrinsics.sanitizeStackTrace, which kotlin.jvm.internal.Intrinsics keeps package-private;
 * the other checks are called on kotlin.jvm.internal.Intrinsics itself.
 */
public final class Intrinsics {
    /** Drops the stack frames up to the last one of classNameToDrop, as Kotlin does before it throws. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (classNameToDrop.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
