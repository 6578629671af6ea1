/*
 * Holds a graph's node list and a required output string; a null output throws at construction.
 */
package app.ui;

import java.util.List;

public final class EffectGraph {
    public final List nodes;
    public final String output;

    public EffectGraph(List list, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "output");
        this.nodes = list;
        this.output = str;
    }
}
