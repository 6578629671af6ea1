/*
 * Wraps a single HashSet that callers lock on. Both constructor branches create the same empty
 * set, so kind has no effect.
 */
package app.diagnostics;

import java.util.HashSet;

public final class KeyedSet {
    public final HashSet set;

    public KeyedSet(int kind) {
        switch (kind) {
            case 1:
                this.set = new HashSet();
                return;
            default:
                this.set = new HashSet();
                return;
        }
    }
}
