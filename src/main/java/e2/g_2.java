package e2;

import androidx.dynamicanimation.animation.DynamicAnimation;

/** dynamicanimation's DynamicAnimation under its short name: the view properties it animates (l translationX, m translationY, n translationZ, o scaleX, p scaleY, q rotation); c cancels. */
public interface g_2 {
    b_2 l = new b_2("translationX", DynamicAnimation.TRANSLATION_X);
    b_2 m = new b_2("translationY", DynamicAnimation.TRANSLATION_Y);
    b_2 n = new b_2("translationZ", DynamicAnimation.TRANSLATION_Z);
    b_2 o = new b_2("scaleX", DynamicAnimation.SCALE_X);
    b_2 p = new b_2("scaleY", DynamicAnimation.SCALE_Y);
    b_2 q = new b_2("rotation", DynamicAnimation.ROTATION);

    void c();
}
