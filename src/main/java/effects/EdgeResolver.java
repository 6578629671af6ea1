/*
 * The edges of a built graph as a function of one node: kind 0 gives the nodes that read it (from
 * a map of id to consumer list), kind 1 the nodes it reads (from the map of id to node).
 */
package effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class EdgeResolver implements Function1 {
    public final Map map;
    public final int kind;

    public EdgeResolver(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphNode node = (GraphNode) obj;
        if (this.kind == 0) {
            List consumers = (List) this.map.get(node.id);
            return consumers != null ? consumers : kotlin.collections.CollectionsKt.emptyList();
        }
        ArrayList inputs = new ArrayList();
        for (Object id : node.outputPorts) {
            GraphNode input = (GraphNode) this.map.get(id);
            if (input != null) {
                inputs.add(input);
            }
        }
        return inputs;
    }
}
