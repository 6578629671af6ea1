/*
 * Spring settings per motion type, each a stiffness and a damping ratio; only LIFT, at 0.9, is
 * underdamped and can overshoot.
 */
package app.animation;

public enum SwipeMode {
    SHEET(500.0f, 1.0f),
    SNAP(700.0f, 1.0f),
    LIFT(600.0f, 0.9f),
    DRAG(1500.0f, 1.0f);

    public final float stiffness;
    public final float dampingRatio;

    SwipeMode(float f, float f2) {
        this.stiffness = f;
        this.dampingRatio = f2;
    }
}
