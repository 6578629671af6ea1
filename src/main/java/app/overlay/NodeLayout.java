/*
 * Holds what is needed to draw one node: its id, an optional title, a label, a float position and
 * size, and a color array.
 */
package app.overlay;

import kotlin.jvm.internal.Intrinsics;

public final class NodeLayout {
    public final String nodeId;
    public final String title;
    public final String label;
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final int[] colors;
    public NodeLayout(String nodeId, String title, String label, float x, float y, float width, float height, int[] colors) {
        // Only nodeId and label are checked for null, so title and colors may be null.
        Intrinsics.checkNotNullParameter(nodeId, "nodeId");
        Intrinsics.checkNotNullParameter(label, "label");
        this.nodeId = nodeId;
        this.title = title;
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The array is kept as given, so later changes by the caller show through here.
        this.colors = colors;
    }
}
