/*
 * What the answer to an effect's graph request leads to: OPEN (a graph came), NOT_FOUND (the
 * server answered "0"), RETRY (an empty answer within 12 s of the first request) or GIVE_UP.
 */
package app.overlay;

public enum LoadOutcome {
    OPEN,
    NOT_FOUND,
    RETRY,
    GIVE_UP
}
