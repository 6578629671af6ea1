package g3;

import app.ui.FrameContext;
import java.util.ArrayList;
import java.util.HashMap;

/** Kotlin's Function4 under its short name: i is its invoke, over a signal node's params, state, inputs and audio bands. */
public interface r_2 extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    Object i(HashMap params, HashMap state, ArrayList inputs, FrameContext bands);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return i((HashMap) p1, (HashMap) p2, (ArrayList) p3, (FrameContext) p4);
    }
}
