/*
 * Filters orientation readings so that only real changes report true, keeping the last accepted
 * value.
 */
package app.rotation;

public final class OrientationFilter {
    public int changes;
    public int lastOrientation = -1;
    public final TapState gate = new TapState();
    public long lastChangeTime = -1;
    public int pendingOrientation = -1;

    // Records the first orientation silently; after that, quarter turns count only when rightAngle is set.
    public final boolean acceptOrientation(int orientation, boolean rightAngle) {
        if (this.lastOrientation < 0) {
            this.lastOrientation = orientation;
            return false;
        }
        // An odd difference is a quarter turn. For example, 0 to 1 is dropped unless rightAngle is
        // set, while 0 to 2 always passes; 0 to 3 is odd too, because -3 & 1 is 1.
        if (this.lastOrientation == orientation || (((orientation - this.lastOrientation) & 1) == 1 && !rightAngle)) {
            return false;
        }
        this.lastOrientation = orientation;
        return true;
    }
}
