package e2;

import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * dynamicanimation's SpringAnimation under its short name, run by the served one: u is its spring,
 * v a final position still to take (Float.MAX_VALUE for none), a its start velocity; b and a add
 * update and end listeners, h starts it and c cancels it; f writes a value to the view, i runs the
 * served animation's frame at h, d ends it.
 */
public class k_2 extends g_2 {
    public final SpringAnimation animation;
    private final View view;
    private final b_2 property;
    public l_2 u;
    public float v = Float.MAX_VALUE;
    public float a;

    public k_2(View view, b_2 property) {
        animation = new SpringAnimation(view, property);
        this.view = view;
        this.property = property;
    }

    public final void b(f_2 listener) {
        animation.addUpdateListener((served, value, velocity) -> listener.a(this, value, velocity));
    }

    public final void a(e_2 listener) {
        animation.addEndListener((served, canceled, value, velocity) -> listener.a(this, canceled, value, velocity));
    }

    public final void h() {
        if (v != Float.MAX_VALUE) {
            if (u == null) {
                u = new l_2(v);
            } else {
                u.force.setFinalPosition(v);
            }
            v = Float.MAX_VALUE;
        }
        if (u != null) {
            animation.setSpring(u.force);
        }
        animation.setStartVelocity(a);
        animation.start();
    }

    @Override
    public final void c() {
        animation.cancel();
    }

    @Override
    public final void f(float value) {
        property.setValue(view, value);
    }

    @Override
    public final boolean i(long dt) {
        return animation.doAnimationFrame(h);
    }

    @Override
    public final void d(boolean canceled) {
        animation.cancel();
    }
}
