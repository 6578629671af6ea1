/*
 * A shared instance of ViewHelper that adds no members of its own.
 */
package app.ui2;

public final class NoneDecoration extends ViewHelper {
    /**
     * The single shared instance; this class creates no other.
     */
    public static final NoneDecoration none = new NoneDecoration();
}
