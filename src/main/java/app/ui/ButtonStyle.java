/*
 * Three button style constants, with no data or behavior attached.
 */
package app.ui;

public enum ButtonStyle {
    PRIMARY,
    SECONDARY,
    DANGER
}
