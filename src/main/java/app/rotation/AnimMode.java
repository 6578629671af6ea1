/*
 * Animation mode with three values, in declaration order.
 */
package app.rotation;

public enum AnimMode {
    MOVE,
    FADE,
    STAY;

    AnimMode() {}
}
