/*
 * Fixed set of four navigation action constants, in declaration order.
 */
package app.media;

public enum NavAction {
    SHOW_CAMERA, SHOW_HOME, RESTORE_PAGES, TAKE_APP_LINK
}
