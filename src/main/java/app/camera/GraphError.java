/*
 * An effect graph that could not be built, named by the graph.
 */
package app.camera;

public final class GraphError extends IllegalStateException {
    public final String name;

    public GraphError(String name) {
        super(name);
        this.name = name;
    }
}
