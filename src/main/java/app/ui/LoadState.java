/*
 * Four load states, declared in the order IDLE, FETCHING, READY, FAILED, with no fields or
 * behavior.
 */
package app.ui;

public enum LoadState {
    IDLE,
    FETCHING,
    READY,
    FAILED
}
