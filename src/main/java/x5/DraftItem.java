/*
 * The latest depth map of a depth node's stream: one byte per pixel, as MaskRenderer uploads it.
 */
package x5;

public final class DraftItem {
    public final byte[] data;

    public DraftItem(byte[] data) {
        this.data = data;
    }
}
