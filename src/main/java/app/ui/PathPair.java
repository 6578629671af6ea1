/*
 * Immutable pair of a base string and a suffix string.
 */
package app.ui;

public final class PathPair {
    public final String base;
    public final String suffix;

    public PathPair(String base, String suffix) {
        this.base = base;
        this.suffix = suffix;
    }
}
