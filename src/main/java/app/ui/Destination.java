/*
 * Declares two constants, HOME and CAMERA, with no fields or methods.
 */
package app.ui;

public enum Destination {
    HOME,
    CAMERA
}
