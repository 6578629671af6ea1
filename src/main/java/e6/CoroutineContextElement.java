package e6;

/** Kotlin's CoroutineContext.Element under its readable name: the same element type as g_2. */
public interface CoroutineContextElement extends g_2 {
}
