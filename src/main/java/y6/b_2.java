package y6;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** An atomic int box (kotlinx.atomicfu's AtomicInt); b updates its field a atomically. */
public class b_2 {
    public static final AtomicIntegerFieldUpdater<b_2> b = AtomicIntegerFieldUpdater.newUpdater(b_2.class, "a");

    public volatile int a;
}
