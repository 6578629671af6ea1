/*
 * Two fixed dp size sets, one per orientation, each giving width, height, padding and icon size in
 * constructor order.
 */
package app.overlay;

public enum SheetMetrics {
    HORIZONTAL(89.75F, 53.75F, 56.0F, 20.0F),
    VERTICAL(100.0F, 59.0F, 64.0F, 22.0F);

    public final float widthDp;
    public final float heightDp;
    public final float paddingDp;
    public final float iconDp;

    SheetMetrics(float width, float height, float padding, float icon) {
        this.widthDp = width;
        this.heightDp = height;
        this.paddingDp = padding;
        this.iconDp = icon;
    }
}
