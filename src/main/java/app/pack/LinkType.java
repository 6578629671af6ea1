/*
 * Four constants for a kind of link; no behavior here.
 */
package app.pack;

public enum LinkType {
    PACK,
    PACK_LINK,
    EFFECT_LINK,
    AUTHOR
}
