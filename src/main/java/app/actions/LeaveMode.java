/*
 * Enumerates four leave modes as plain constants with no fields or behaviour.
 */
package app.actions;

public enum LeaveMode {
    ALREADY_LEAVING,
    CANCEL_THEN_PLAIN,
    PLAIN,
    SEAM
}
