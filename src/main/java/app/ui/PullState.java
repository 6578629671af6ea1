/*
 * The three states of a pull gesture, in declared order.
 */
package app.ui;

public enum PullState { WAIT, PULL, DROP }
