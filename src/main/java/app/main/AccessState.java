/*
 * Whether access was asked for: request marks it asked (ClickDispatcher 8), reset forgets it when
 * a take stops (ReplyHandler2), a() reads it (SwipeGestureHandler).
 */
package app.main;

public final class AccessState implements o6.a_2 {
    public boolean requested;

    @Override
    public final Object a() {
        return Boolean.valueOf(this.requested);
    }

    public final void request() {
        this.requested = true;
    }

    public final void reset() {
        this.requested = false;
    }
}
