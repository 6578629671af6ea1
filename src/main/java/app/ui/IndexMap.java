/*
 * Wraps one empty HashMap; both constructor branches build the same map, so kind does not change
 * the result.
 */
package app.ui;

import java.util.HashMap;

public final class IndexMap {
    public final HashMap map;

    public IndexMap(int kind) {
        switch (kind) {
            case 1:
                this.map = new HashMap();
                break;
            default:
                this.map = new HashMap();
                break;
        }
    }
}
