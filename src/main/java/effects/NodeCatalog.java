/*
 * Holds one shared camera EffectGraph built from a single "cam" entry.
 */
package effects;

import app.ui.EffectGraph;
import app.ui.NodeSpec;

public abstract class NodeCatalog {
    public static final EffectGraph camera = new EffectGraph(kotlin.collections.CollectionsKt.listOf(new NodeSpec("cam", "camera", kotlin.collections.CollectionsKt.emptyList(), null, null, 504)), "cam");
}
