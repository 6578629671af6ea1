/*
 * Selects one of three animation modes; no behaviour is attached here.
 */
package app.ui3;

public enum AnimationMode {
    NOTHING,
    MARK,
    ROTATE,
}
