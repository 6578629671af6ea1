package e6;

/** Kotlin's CoroutineContext.Key under its readable name. */
public interface CoroutineContextKey<E extends kotlin.coroutines.CoroutineContext.Element> extends kotlin.coroutines.CoroutineContext.Key<E> {
}
