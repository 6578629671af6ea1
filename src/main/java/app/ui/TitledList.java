/*
 * Pairs a title with a list of items, keeping the given list itself rather than a copy.
 */
package app.ui;

import java.util.ArrayList;

public final class TitledList {
    public final ArrayList items;
    public final String title;

    public TitledList(String title, ArrayList list) {
        this.title = title;
        this.items = list;
    }
}
