/*
 * Holds one shared camera Effect built from a single "cam" entry.
 */
package effects;

import b6.t_2;

public abstract class NodeCatalog {
    public static final Effect camera = new Effect(y.g_2.O(new DefEntry("cam", "camera", t_2.d, null, null, 504)), "cam");
}
