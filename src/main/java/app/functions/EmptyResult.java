package app.functions;

/** Kotlin's Unit under the name the app uses: INSTANCE is kotlin.Unit.INSTANCE. */
public final class EmptyResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
