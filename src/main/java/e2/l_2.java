package e2;

import androidx.dynamicanimation.animation.SpringForce;

/** dynamicanimation's SpringForce under its short name: the served force; b sets its stiffness, a its damping ratio. */
public class l_2 {
    public final SpringForce force;

    public l_2(float finalPosition) {
        force = new SpringForce(finalPosition);
    }

    public final void b(float stiffness) {
        force.setStiffness(stiffness);
    }

    public final void a(float dampingRatio) {
        force.setDampingRatio(dampingRatio);
    }
}
