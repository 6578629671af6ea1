/*
 * Five link-handling choices, with ordinals 0 to 4 in declaration order.
 */
package app.media;

public enum LinkAction {
    NOTHING,
    CLOSE_WAIT,
    ASK_AGAIN,
    OPEN_OWN,
    OPEN_LINK
}
