/*
 * Wraps one list, kept in a final field typed Object.
 */
package app.pack;

import java.util.List;

public final class ItemsHolder {
    public final Object items;

    public ItemsHolder(List items) {
        this.items = items;
    }
}
