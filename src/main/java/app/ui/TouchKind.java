/*
 * Enumerates four touch kinds: OWN, CAMERA, EMPTY and LINK.
 */
package app.ui;

public enum TouchKind {
    OWN,
    CAMERA,
    EMPTY,
    LINK
}
