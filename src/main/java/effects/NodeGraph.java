/*
 * Bundles a graph's ports, nodes, bindings and name, and decides once, while constructing, whether
 * the graph is dirty: true when at least one node is a source or has failed.
 */
package effects;

import java.util.ArrayList;
import java.util.HashMap;

public final class NodeGraph {
    public final ArrayList ports;
    public final ArrayList nodes;
    public final HashMap bindings;
    public final String name;
    /**
     * Fixed when the graph is built, so a node that fails later does not change it.
     */
    public final boolean dirty;

    public NodeGraph(ArrayList list, ArrayList ports, ArrayList nodes, HashMap bindings, String name) {
        this.ports = ports;
        this.nodes = nodes;
        this.bindings = bindings;
        this.name = name;
        // An empty node list leaves dirty false; otherwise the scan stops at the first source or
        // failed node.
        boolean isEmpty = nodes.isEmpty();
        boolean z = false;
        if (!isEmpty) {
            int size = nodes.size();
            int i = 0;
            while (i < size) {
                GraphNode graphNode = (GraphNode) nodes.get(i);
                i++;
                if (graphNode.isSource || graphNode.failed) {
                    z = true;
                    break;
                }
            }
        }
        this.dirty = z;
    }
}
