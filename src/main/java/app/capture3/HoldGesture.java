/*
 * A hold gesture with a fixed 3000 ms delay; all instances compare equal and share one hash.
 */
package app.capture3;

public final class HoldGesture extends ItemType {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HoldGesture)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the fixed delay, matching every instance being equal.
        return Long.hashCode(3000L);
    }

    @Override
    public final String toString() {
        return "Hold(afterMs=3000)";
    }
}
