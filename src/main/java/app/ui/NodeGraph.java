/*
 * Holds a node graph: its node list, its output list, an index map and the output id. It also
 * holds usesCamera, which is computed once in the constructor.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class NodeGraph {
    public final String outputId;
    public final boolean usesCamera;
    public final ArrayList outputs;
    public final HashMap index;
    public final ArrayList nodes;

    public NodeGraph(ArrayList allNodes, ArrayList nodes, ArrayList outputs, HashMap index, String outputId) {
        Intrinsics.checkNotNullParameter(outputId, "outputId");
        this.nodes = nodes;
        this.outputs = outputs;
        this.index = index;
        this.outputId = outputId;
        // usesCamera is true when any output node is collapsed or visible. The loop stops at the
        // first such node, and an empty outputs list gives false.
        boolean z = false;
        if (!outputs.isEmpty()) {
            Iterator it = outputs.iterator();
            while (it.hasNext()) {
                NodeDescriptor node = (NodeDescriptor) it.next();
                if (node.collapsed || node.visible) {
                    z = true;
                    break;
                }
            }
        }
        this.usesCamera = z;
    }
}
