/*
 * Represents a delete strategy identified only by an index, with value equality.
 */
package app.overlay;

public final class CrossIndex extends DeleteStrategy {
   
    public final int index;

    public CrossIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrossIndex)) {
            return false;
        }
        CrossIndex that = (CrossIndex) other;
        return this.index == that.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final String toString() {
        return androidx.activity.m_2.j("Cross(index=", this.index, ")");
    }
}
