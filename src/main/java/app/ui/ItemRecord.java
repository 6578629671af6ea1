/*
 * Pairs a numeric id with a Preset and one boolean flag, all fixed at construction.
 */
package app.ui;

import app.author.Preset;

public final class ItemRecord {
    public final Preset entry;
    public final boolean flag;
    public final long id;


    public ItemRecord(long id, Preset itemEntity, boolean flag) {
        this.id = id;
        this.entry = itemEntity;
        this.flag = flag;
    }

}
