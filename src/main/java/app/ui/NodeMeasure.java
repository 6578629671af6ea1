/*
 * Adapts VisionRenderer.evalParam to a three-argument Kotlin function that takes a graph, a node
 * descriptor and a parameter name. Both kinds cast the arguments the same way, null-check each
 * one, and return evalParam's result unchanged.
 */
package app.ui;

import kotlin.jvm.functions.Function3;

/**
 * Evaluates a node parameter through VisionRenderer.
 */
public final class NodeMeasure implements Function3 {
    public final int kind;

    public NodeMeasure(VisionRenderer renderer, int kind) {
        this.kind = kind;
    }

    @Override public final Object invoke(Object a, Object b, Object c) {
        switch (kind) {
            case 0: {
                NodeGraph g = (NodeGraph) a;
                NodeDescriptor node = (NodeDescriptor) b;
                String part = (String) c;
                // The casts run first, so an argument of the wrong type fails with
                // ClassCastException. A null passes the casts and then fails here, labelled "g",
                // "node" or "name".
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(g, "g");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(node, "node");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(part, "name");
                return VisionRenderer.evalParam(g, node, part);
            }
            default: {
                NodeGraph g = (NodeGraph) a;
                NodeDescriptor node = (NodeDescriptor) b;
                String name = (String) c;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(g, "g");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(node, "node");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
                return VisionRenderer.evalParam(g, node, name);
            }
        }
    }
}
