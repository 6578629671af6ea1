package e2;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

/** dynamicanimation's view property under its short name: reads and writes one property of a view through the served ViewProperty; k0 sets it. */
public class b_2 extends FloatPropertyCompat<View> {
    public final DynamicAnimation.ViewProperty property;

    public b_2(String name, DynamicAnimation.ViewProperty property) {
        super(name);
        this.property = property;
    }

    @Override
    public float getValue(View view) {
        return property.getValue(view);
    }

    @Override
    public void setValue(View view, float value) {
        property.setValue(view, value);
    }

    public final void k0(View view, float value) {
        setValue(view, value);
    }
}
