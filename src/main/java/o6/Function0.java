package o6;

/** Kotlin's Function0 under its readable name. */
public interface Function0 extends kotlin.jvm.functions.Function0<Object> {
}
