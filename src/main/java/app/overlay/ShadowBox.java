/*
 * Where the popover sheet's shadow view is laid out: its outer bounds and the four margins between
 * them and the sheet. Two boxes are equal when all eight values are, so a layout with the same
 * geometry keeps the shadow drawable it has (OverlayFrameLayout, CountdownOverlay.sessionActive).
 */
package app.overlay;

public final class ShadowBox {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    public ShadowBox(int left, int top, int right, int bottom, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ShadowBox)) {
            return false;
        }
        ShadowBox box = (ShadowBox) other;
        return left == box.left && top == box.top && right == box.right && bottom == box.bottom
                && marginLeft == box.marginLeft && marginTop == box.marginTop
                && marginRight == box.marginRight && marginBottom == box.marginBottom;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[]{left, top, right, bottom, marginLeft, marginTop, marginRight, marginBottom});
    }
}
