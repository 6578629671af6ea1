package r3;

/** kotlinx.coroutines' ThreadContextElement under its short name: a context element that sets up thread state around a coroutine's run. */
public interface s1_2 extends w2.f_2 {
}
