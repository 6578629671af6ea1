package app.functional;

/** Kotlin's Function1 under the name the app uses. */
public interface ValueCallback2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
