/*
 * A fixed pairing of a Shot with an integer position.
 */
package app.gallery;

public final class ItemPosition {
    public final Shot item;
    public final int position;

    public ItemPosition(final Shot item, final int position) {
        this.item = item;
        this.position = position;
    }
}
