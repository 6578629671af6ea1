/*
 * One card of the pack list: the pack's id and name, and what the card shows with them (cover,
 * content, meta and extras), which a rename copies over unchanged.
 */
package app.pack;

public final class PackCard {
    public final String id;
    public final String name;
    public final Object cover;
    public final Object content;
    public final Object meta;
    public final Object extras;

    public PackCard(String id, String name, Object cover, Object content, Object meta, Object extras) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.content = content;
        this.meta = meta;
        this.extras = extras;
    }
}
