package app.ui;

/** A stop of a gradient at its offset (0 to 1); SortComparator kind 3 orders them by offset. */
public final class ColorStop {
    public final float offset;

    public ColorStop(float offset) {
        this.offset = offset;
    }
}
