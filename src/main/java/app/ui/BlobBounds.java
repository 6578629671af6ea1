package app.ui;

/** A found blob by its size; SortComparator kind 0 puts the largest first. */
public final class BlobBounds {
    public final float size;

    public BlobBounds(float size) {
        this.size = size;
    }
}
