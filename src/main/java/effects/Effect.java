/*
 * An effect graph as saved and edited: its nodes (DefEntry) in saved order and the id of the node
 * whose image is shown.
 */
package effects;

import java.util.List;

public final class Effect {
    public final List nodes;
    public final String output;

    public Effect(List nodes, String output) {
        this.nodes = nodes;
        this.output = output;
    }
}
