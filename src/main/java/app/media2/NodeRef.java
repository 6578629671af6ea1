/*
 * Immutable triple of a node, a name and a key. Node and name go through kotlin.jvm.internal.Intrinsics.checkNotNullParameter, but key does
 * not.
 */
package app.media2;

public final class NodeRef {
    public final String node;
    public final String name;
    public final String key;

    public NodeRef(String node, String name, String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(node, "node");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.node = node;
        this.name = name;
        this.key = key;
    }
}
