/*
 * Two constants, FAIL and HIDE, with no behaviour attached.
 */
package app.actions;

public enum FailureMode {
    FAIL,
    HIDE
}
