/*
 * Names three recording states: paused, resumed and none.
 */
package app.capture3;

public enum RecordingState {
    PAUSE,
    RESUME,
    NONE
}
