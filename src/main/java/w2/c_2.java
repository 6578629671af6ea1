package w2;

/** Kotlin's Continuation under its short name. */
public interface c_2 extends kotlin.coroutines.Continuation<Object> {
}
