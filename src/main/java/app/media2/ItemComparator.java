/*
 * Orders DeleteStrategy items by their sortKey fields, passing both keys to m0.f_2.n.
 */
package app.media2;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int compare(Object obj, Object other) {
        return m0.f_2.n(((DeleteStrategy) obj).sortKey, ((DeleteStrategy) other).sortKey);
    }
}
