/*
 * Holds one volatile dirty flag visible across threads without locking.
 */
package app.actions;

public final class StateFlag {
    public volatile boolean dirty;
}
