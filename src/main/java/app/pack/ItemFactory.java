/*
 * A c0.d_2 subclass built with 0 that wraps one Preset, passed through p6.g_2.e under the name
 * "item" before it is stored.
 */
package app.pack;

import app.author.Preset;

public final class ItemFactory extends c0.d_2 {
    public final Preset effectItem;

    public ItemFactory(Preset item) {
        super(0);
        p6.g_2.e(item, "item");
        this.effectItem = item;
    }
}
