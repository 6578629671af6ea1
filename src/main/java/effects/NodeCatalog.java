/*
 * Holds one shared camera EffectGraph built from a single "cam" entry.
 */
package effects;

import app.ui.EffectGraph;
import app.ui.NodeSpec;

public abstract class NodeCatalog {
    public static final EffectGraph camera = new EffectGraph(y.g_2.O(new NodeSpec("cam", "camera", kotlin.collections.CollectionsKt.emptyList(), null, null, 504)), "cam");
}
