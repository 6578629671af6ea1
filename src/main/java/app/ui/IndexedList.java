/*
 * Pairs an int key with an ArrayList of items, both set once.
 */
package app.ui;

import java.util.ArrayList;

public final class IndexedList {
    public final ArrayList items;
    public final int key;

    public IndexedList(int key, ArrayList items) {
        this.items = items;
        this.key = key;
    }
}
