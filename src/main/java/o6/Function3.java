package o6;

/** Kotlin's Function3 under its readable name. */
public interface Function3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
