/*
 * Two panel positions, REST and TOP, with no behavior of their own.
 */
package app.ui;

public enum PanelPosition {
    REST,
    TOP
}
