package e2;

/** dynamicanimation's OnAnimationUpdateListener under its short name: a gets the animation, its value and its velocity. */
public interface f_2 {
    void a(g_2 animation, float value, float velocity);
}
