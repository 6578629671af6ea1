package e6;

/** Kotlin's CoroutineContext.Element under its short name. */
public interface g_2 extends kotlin.coroutines.CoroutineContext.Element {
}
