/*
 * One soft blob of GradientBackgroundView: its centre and radius as fractions of the view (cx of
 * the width, cy and radius of the height) and its ARGB colour.
 */
package app.ui3;

public final class ShotSource {
    public final float cx;
    public final float cy;
    public final float radius;
    public final int color;

    public ShotSource(float cx, float cy, float radius, int color) {
        this.cx = cx;
        this.cy = cy;
        this.radius = radius;
        this.color = color;
    }
}
