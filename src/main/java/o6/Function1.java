package o6;

/** Kotlin's Function1 under its readable name. */
public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
