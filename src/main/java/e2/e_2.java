package e2;

/** dynamicanimation's OnAnimationEndListener under its short name: a gets the animation, whether it was cancelled, its value and its velocity. */
public interface e_2 {
    void a(g_2 animation, boolean canceled, float value, float velocity);
}
