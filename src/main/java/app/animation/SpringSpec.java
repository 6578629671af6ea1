/*
 * A spring's feel: the stiffness and damping ratio that AppHelper.animateSpring gives the force.
 */
package app.animation;

public final class SpringSpec {
    public final float stiffness;
    public final float dampingRatio;

    public SpringSpec(float stiffness, float dampingRatio) {
        this.stiffness = stiffness;
        this.dampingRatio = dampingRatio;
    }
}
