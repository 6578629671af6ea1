/*
 * Lists the five kinds a WaveSpec can have.
 */
package app.ui2;

public enum WaveKind {
    ENVELOPE,
    PULSE,
    EFFECT,
    PRIMITIVE,
    WINDOW;

    private WaveKind() {
    }
}
