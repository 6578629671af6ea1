/*
 * The shapes a vision model found in a frame, each a flat float array of normalized x, y pairs,
 * as MaskRenderer draws them for a node.
 */
package vision;

import java.util.List;

public final class AddedResult {
    public final List polygons;

    public AddedResult(List polygons) {
        this.polygons = polygons;
    }
}
