/*
 * Whether access was asked for: request marks it asked (ClickDispatcher 8), reset forgets it when
 * a take stops (ReplyHandler2).
 */
package app.main;

public final class AccessState {
    public boolean requested;

    public final void request() {
        this.requested = true;
    }

    public final void reset() {
        this.requested = false;
    }
}
