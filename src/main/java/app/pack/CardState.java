/*
 * Lists three card states, SHOWN, HELD and GONE, with no other behaviour.
 */
package app.pack;

public enum CardState {
    SHOWN,
    HELD,
    GONE
}
