package w2;

import kotlin.coroutines.CoroutineContext;

/** Kotlin's ContinuationInterceptor.Key under its short name: c, the key an interceptor stands under. */
public final class d_2 implements CoroutineContext.Key<e_2> {
    public static final d_2 c = new d_2();

    private d_2() {
    }
}
