/*
 * Immutable triple of a node, a name and a key. Node and name go through p6.g_2.e, but key does
 * not.
 */
package app.media2;

public final class NodeRef {
    public final String node;
    public final String name;
    public final String key;

    public NodeRef(String node, String name, String key) {
        p6.g_2.e(node, "node");
        p6.g_2.e(name, "name");
        this.node = node;
        this.name = name;
        this.key = key;
    }
}
