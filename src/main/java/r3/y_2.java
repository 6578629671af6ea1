package r3;

import kotlinx.coroutines.CoroutineScopeKt;

/** kotlinx.coroutines' CoroutineScope helpers under their short names: e cancels a scope's job. */
public final class y_2 {
    private y_2() {
    }

    public static void e(v_2 scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
