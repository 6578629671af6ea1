/*
 * Enumerates three choices, APPLY, SKIP and HOLD, as plain constants.
 */
package app.actions;

public enum ApplyChoice {
    APPLY,
    SKIP,
    HOLD
}
