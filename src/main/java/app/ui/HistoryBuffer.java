/*
 * Holds a list of items and an unread count. takeRecent(i2) returns emptySet() when unread minus i2
 * is at most zero, and otherwise a set built from at most that many items.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Set;

public final class HistoryBuffer {
    public final ArrayList items;
    public int unread;

    public HistoryBuffer() {
        this.items = new ArrayList();
    }

    public synchronized Set takeRecent(int i2) {
        int i3;
        i3 = this.unread - i2;
        // For unread 5, i2 2 and two items, i3 is 3 and min limits it to 2.
        return i3 <= 0 ? kotlin.collections.SetsKt.emptySet() : b6.l_2.l1(b6.l_2.c1(this.items, Math.min(i3, this.items.size())));
    }

    public HistoryBuffer(int i2, ArrayList arrayList) {
        this.items = arrayList;
        this.unread = i2;
    }
}
