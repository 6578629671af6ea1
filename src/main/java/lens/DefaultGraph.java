package lens;

import app.ui.EffectGraph;
import app.ui.NodeSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** The graph the renderer starts with and shows when no effect is picked: the camera alone. */
public abstract class DefaultGraph {
    public static final EffectGraph EMPTY = new EffectGraph(
            Collections.singletonList(new NodeSpec("cam", "camera", new ArrayList(), new HashMap(), new HashMap(), 0)), "cam");
}
