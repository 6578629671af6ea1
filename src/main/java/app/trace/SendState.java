/*
 * Three constants whose ordinals follow declaration order: SENT 0, LOST 1, OFF 2.
 */
package app.trace;

public enum SendState {
    SENT,
    LOST,
    OFF;
}
