package a6;

/** Kotlin's Lazy: a value computed on first use; getValue gives it. */
public interface d_2 extends kotlin.Lazy<Object> {
}
