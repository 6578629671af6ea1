/*
 * Value object pairing a position with a removed flag and compared field by field, so two Changes
 * at the same position with different flags are unequal.
 */
package app.gallery;

public final class Change {
    public final boolean removed;

    public final int at;

    public Change(int at, boolean removed) {
        this.at = at;
        this.removed = removed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Change)) {
            return false;
        }
        Change data = (Change) other;
        if (at != data.at) {
            return false;
        }
        if (removed != data.removed) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(at);
        // The hash is 31 × hash(at) + hash(removed).
        return Boolean.hashCode(removed) + (31 * result);
    }

    @Override
    public String toString() {
         return "Change(at=" + at + ", removed=" + removed + ')';
    }
}
