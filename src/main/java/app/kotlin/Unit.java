package app.kotlin;

/** Kotlin's Unit under the name the app uses: a is kotlin.Unit.INSTANCE. */
public final class Unit {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
