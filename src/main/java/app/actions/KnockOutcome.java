/*
 * Four outcome constants, with no behaviour attached here.
 */
package app.actions;

public enum KnockOutcome {
    DONE,
    DROP,
    GIVE_UP,
    KNOCK_AGAIN
}
