/*
 * Whether access was asked for: request marks it asked (ClickDispatcher 8), reset forgets it when
 * a take stops (ReplyHandler2), invoke() reads it (SwipeGestureHandler).
 */
package app.main;

import kotlin.jvm.functions.Function0;

public final class AccessState implements Function0 {
    public boolean requested;

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.requested);
    }

    public final void request() {
        this.requested = true;
    }

    public final void reset() {
        this.requested = false;
    }
}
