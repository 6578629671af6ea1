package a6;

/** Kotlin's Function: the common type of the function interfaces (o6). */
public interface a_2 extends kotlin.Function<Object> {
}
