/*
 * Holds two lists, an item list and an enabled flag, with the last two chosen from a bit mask.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.List;

import app.lists.EmptyLists;

public final class ListConfig {
    public final Object first;
    public final Object second;
    public final List items;
    public final boolean enabled;

    // mask bit 4: use the empty item list; bit 8: not enabled
    public ListConfig(List first, List second, List arrayList, int i) {
        // With mask 12 the items are the shared empty list and enabled is false, so arrayList is
        // ignored; mask 0 keeps arrayList and leaves the config enabled.
        List items = (i & 4) != 0 ? EmptyLists.EMPTY : arrayList;
        boolean enabled = (i & 8) == 0;
        this.first = first;
        this.second = second;
        this.items = items;
        this.enabled = enabled;
    }
}
