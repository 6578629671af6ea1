/*
 * The camera graph that the use cases of one camera stream through (EndpointTask kind 0 builds
 * its configuration).
 */
package app.camera;

public interface y_2 {
}
