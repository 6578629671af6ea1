package r3;

/** kotlinx.coroutines' CoroutineDispatcher under its short name: the context element that says which thread a coroutine runs on. */
public interface s_2 extends w2.f_2 {
}
