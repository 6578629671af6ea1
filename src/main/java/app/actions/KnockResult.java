/*
 * Five outcome constants, with no behaviour attached here.
 */
package app.actions;

public enum KnockResult {
    OPENED,
    MISSING,
    KNOCK_AGAIN,
    GIVE_UP,
    DROP
}
