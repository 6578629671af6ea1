/*
 * Wraps one index as a CameraScreen whose layout mode is that index, and bases equality, hashing
 * and the string form on the index alone.
 */
package app.overlay;

public final class Stay extends CameraScreen {
    public final int index;
    public Stay(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Stay)) {
            return false;
        } else {
            Stay stay = (Stay)other;
            return this.index == stay.index;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    /**
     * The stored index is returned unchanged, so Stay(2) reports layout mode 2.
     */
    @Override
    public final int getLayoutMode() {
        return this.index;
    }

    @Override
    public final String toString() {
        return "Stay(index=" + this.index + ")";
    }
}
