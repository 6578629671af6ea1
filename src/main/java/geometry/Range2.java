/*
 * Immutable holder for a start and end Position, two int bounds and a label; the constructor takes
 * max before min, so argument order matters.
 */
package geometry;

import app.layout.Position;

public final class Range2 implements CameraState {
    public final Position start;
    public final Position end;
    public final int max;
    public final int min;
    public final String label;

    public Range2(Position start, Position end, int max, int min, String label) {
        this.start = start;
        this.end = end;
        this.max = max;
        this.min = min;
        this.label = label;
    }
}
