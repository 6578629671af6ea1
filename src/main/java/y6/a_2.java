package y6;

/** An atomic boolean box (kotlinx.atomicfu's AtomicBoolean): a is 1 for true, 0 for false. */
public class a_2 {
    public volatile int a;
}
