/*
 * Lists three button variants; it has no fields or behavior.
 */
package app.ui2;

public enum ButtonVariant {
    ACCENT,
    DIM,
    DANGER
}
