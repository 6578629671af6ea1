package app.functional;

/** Kotlin's Function2 under the name the app uses. */
public interface BiFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
