/*
 * The camera overlay's step of a release flung across its group edge, identified only by the index
 * it settles on (its layout mode), with value equality.
 */
package app.overlay;

public final class CrossIndex extends CameraScreen {
   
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
    public final int getLayoutMode() {
        return this.index;
    }

    @Override
    public final String toString() {
        return androidx.activity.m_2.j("Cross(index=", this.index, ")");
    }
}
