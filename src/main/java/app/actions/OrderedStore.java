/*
 * Holds one public LinkedHashMap, which iterates its entries in insertion order.
 */
package app.actions;

import java.util.LinkedHashMap;

public final class OrderedStore {
    public final LinkedHashMap entries = new LinkedHashMap();
}
