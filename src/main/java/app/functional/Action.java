package app.functional;

/** Kotlin's Function0 under the name the app uses. */
public interface Action extends kotlin.jvm.functions.Function0<Object> {
}
