/*
 * Immutable record pairing a Blob with an index and a flag.
 */
package app.audio;

public final class BoxEntry {
    public final Blob box;
    public final int index;
    public final boolean flagged;

    public BoxEntry(Blob box, int index, boolean flagged) {
        this.box = box;
        this.index = index;
        this.flagged = flagged;
    }
}
