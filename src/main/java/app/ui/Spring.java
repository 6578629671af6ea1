/*
 * Holds a position and velocity that decay toward zero under exponential damping; callers step it
 * with advance and poll isSettled.
 */
package app.ui;

public final class Spring {

    public float position;
    public float velocity;
    public final float damping;

    public Spring(float f, float f2, float f3) {
        this.position = f;
        this.velocity = f2;
        this.damping = f3;
    }

    /**
     * f scales both limits; for example, f=2 needs |position| below 1 and |velocity| below 60.
     */
    public final boolean isSettled(float f) {
        return (Math.abs(this.position) < 0.5f * f) && (Math.abs(this.velocity) < 30f * f);
    }

    // Critically damped step over the time delta f
    public final void advance(float f) {
        float f2 = this.damping;
        float f3 = ((float)Math.exp(-f2 * f));
        float f4 = this.velocity;
        float f5 = this.position;
        float f6 = f4 + (f2 * f5);
        f5 += f6 * f;
        this.position = f5 * f3;
        this.velocity = (f4 - (f2 * f6) * f) * f3;
    }

}
