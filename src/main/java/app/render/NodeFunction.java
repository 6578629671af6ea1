/*
 * Adapts resolveColorChannel to a three-argument Kotlin function. The arguments are cast to
 * NodeGraph, GraphNode and String, so other types throw ClassCastException, and the float result
 * is returned boxed. The renderer argument is not kept, only id is stored, and every id takes the
 * same call.
 */
package app.render;

import app.util.AppUtils;

import effects.GraphNode;
import effects.NodeGraph;

import kotlin.jvm.functions.Function3;

public final class NodeFunction implements Function3<Object, Object, Object, Object> {
    public final int id;

    public NodeFunction(QualaZaRenderer renderer, int n) {
        id = n;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        NodeGraph graph = (NodeGraph) first;
        GraphNode node = (GraphNode) second;
        String name = (String) third;
        float value;
        switch (id) {
            case 0:
                value = AppUtils.resolveColorChannel(graph, node, name);
                break;
            default:
                value = AppUtils.resolveColorChannel(graph, node, name);
                break;
        }
        return value;
    }
}
