/*
 * Holds one shared static map that keeps its entries in insertion order.
 */
package androidx.camera.lifecycle;

import java.util.LinkedHashMap;

public abstract class f_2 {

    public static final LinkedHashMap cache = new LinkedHashMap();

}
