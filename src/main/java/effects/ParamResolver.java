/*
 * Reads a parameter of one node as the graph rewrites see it: the node's own value, else the
 * value from the given defaults (which must hold every key asked for). Kind 0 serves the top
 * limit and kind 1 the chop limit; both read the same way.
 */
package effects;

import app.ui.NodeSpec;

import java.util.Map;

public final class ParamResolver {
    public final NodeSpec node;
    public final Map defaults;
    public final int kind;

    public ParamResolver(NodeSpec node, Map defaults, int kind) {
        this.node = node;
        this.defaults = defaults;
        this.kind = kind;
    }

    public final Object resolve(String key) {
        Object value = this.node.params.get(key);
        return value != null ? value : b6.x_2.G0(this.defaults, key);
    }
}
