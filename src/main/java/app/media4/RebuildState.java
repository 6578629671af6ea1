/*
 * Three-step state: waiting, rebuilding, then done.
 */
package app.media4;

public enum RebuildState {
    WAIT,
    REBUILD,
    DONE
}
