package app.function;

/** Kotlin's Function4 under the name the app uses. */
public interface FourArgCallback extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
}
