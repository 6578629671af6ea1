package y6;

/** An atomic reference box (kotlinx.atomicfu's AtomicRef); a is its value. */
public class d_2 {
    public volatile Object a;
}
