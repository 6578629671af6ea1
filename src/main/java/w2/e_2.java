package w2;

/** Kotlin's ContinuationInterceptor under its short name: an element under the key d_2.c. */
public interface e_2 extends f_2 {
}
