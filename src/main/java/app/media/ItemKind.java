/*
 * Declares four constant kinds, DROP, HOLD, AGAIN and SHOW, with no extra state.
 */
package app.media;

public enum ItemKind {
    DROP,
    HOLD,
    AGAIN,
    SHOW;
}
