package o6;

/** Kotlin's Function2 under its readable name. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
