package s2;

/** Kotlin's Unit under its short name: a is kotlin.Unit.INSTANCE. */
public final class l_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
