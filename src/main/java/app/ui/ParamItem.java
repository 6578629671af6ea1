/*
 * Immutable item holding a node id, label, subtitle, centre point, radius and weight. The
 * constructor takes subtitle before label, unlike the field order.
 */
package app.ui;

public final class ParamItem {
    public final float centerX;
    public final float centerY;
    public final String label;

    public final String nodeId;

    public final float radius;
    public final String subtitle;
    public final float weight;

    public ParamItem(String nodeId, String subtitle, String label, float centerX, float centerY, float radius, float weight) {
        this.nodeId = nodeId;
        this.subtitle = subtitle;
        this.label = label;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.weight = weight;
    }
}
