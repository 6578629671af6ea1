/*
 * Plain two-constant enum whose constants carry no fields or behavior.
 */
package app.main;

public enum TransitionMode {
        HOLD,
        FADE
    }
