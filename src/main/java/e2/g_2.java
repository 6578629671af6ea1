package e2;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * dynamicanimation's DynamicAnimation under its short name: the view properties it animates (l translationX, m translationY, n translationZ, o scaleX, p scaleY, q rotation); c cancels.
 * For a_2's frame pass: h the last frame time (0 before the first), b the value, f and g its max and min; f applies a value, i steps by a time and says whether it ended, d ends it.
 */
public abstract class g_2 {
    public static final b_2 l = new b_2("translationX", DynamicAnimation.TRANSLATION_X);
    public static final b_2 m = new b_2("translationY", DynamicAnimation.TRANSLATION_Y);
    public static final b_2 n = new b_2("translationZ", DynamicAnimation.TRANSLATION_Z);
    public static final b_2 o = new b_2("scaleX", DynamicAnimation.SCALE_X);
    public static final b_2 p = new b_2("scaleY", DynamicAnimation.SCALE_Y);
    public static final b_2 q = new b_2("rotation", DynamicAnimation.ROTATION);

    public long h;
    public float b;
    public float f = Float.MAX_VALUE;
    public float g = -Float.MAX_VALUE;

    public abstract void c();

    public abstract void f(float value);

    public abstract boolean i(long dt);

    public abstract void d(boolean canceled);
}
