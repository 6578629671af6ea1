/*
 * Where a held card stands in the home list: unread is its index, items the centres (Pair of
 * Floats) of every card in order (HomeView.findDropTarget builds it, DragLiftController reads it).
 */
package app.ui;

import java.util.ArrayList;

public final class DropResult {
    public final int unread;
    public final ArrayList items;

    public DropResult(int unread, ArrayList items) {
        this.unread = unread;
        this.items = items;
    }
}
