/*
 * Declares four states, from OPEN to FAILED, whose ordinals follow this order.
 */
package app.media;

public enum ItemType {
    OPEN,
    DENIED,
    OFFLINE,
    FAILED;

    ItemType() {
    }
}
