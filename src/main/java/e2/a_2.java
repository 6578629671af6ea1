package e2;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

/** dynamicanimation's AnimationHandler under its short name: a each animation's delayed start time, b the animations, c its dispatcher, d its frame provider (built from c), e set when b holds removed (null) entries. */
public final class a_2 {
    public final SimpleArrayMap a = new SimpleArrayMap();
    public final ArrayList b = new ArrayList();
    public final k3.i_2 c = new k3.i_2(this);
    public androidx.lifecycle.h0_2 d;
    public boolean e;
}
