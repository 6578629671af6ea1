/*
 * Wraps an ordering and compares with the arguments swapped, so a sort using it yields the wrapped
 * order backwards; equality, hash and text all derive from the wrapped ordering.
 */
package app.sets;

import java.io.Serializable;

public final class ReverseOrdering extends Ordering implements Serializable {
    public final Ordering ordering;

    public ReverseOrdering(Ordering ordering) {
        super(0);
        this.ordering = ordering;
    }

    @Override
    public Ordering reverse() {
        // Reversing twice hands back the original ordering rather than stacking a second wrapper.
        return ordering;
    }

    @Override
    public int compare(Object left, Object right) {
        // If the wrapped ordering puts 1 before 2, swapping the arguments here puts 2 before 1.
        return ordering.compare(right, left);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ReverseOrdering) {
            ReverseOrdering that = (ReverseOrdering) object;
            return this.ordering.equals(that.ordering);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Negating keeps equal wrappers' hashes equal while usually differing from the wrapped
        // ordering's own hash.
        return -ordering.hashCode();
    }

    @Override
    public String toString() {
        return ordering.toString().concat(".reverse()");
    }
}
