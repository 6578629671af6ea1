/*
 * States of a cover overlay; StateChangeRunnable moves REVEALING back to IDLE.
 */
package app.animation;

public enum CoverState {

    IDLE,
    COVERING,
    HELD,
    REVEALING,
    ;

    private CoverState() {
    }
}
