package app.ui;

import java.util.List;

/** One published effect of the feed, as PresetStore.parseList reads it from the server's list. */
public final class EffectItem {
    public final String id;
    public final String name;
    public final String author;
    public final int nodeCount;
    public final boolean mine;
    public final double updatedAt;
    public final String authorId;
    public final String category;
    public final List<String> tags;
    public final String info;
    public final String pack;

    public EffectItem(String id, String name, String author, int nodeCount, boolean mine, double updatedAt,
                      String authorId, String category, List<String> tags, String info, String pack) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.nodeCount = nodeCount;
        this.mine = mine;
        this.updatedAt = updatedAt;
        this.authorId = authorId;
        this.category = category;
        this.tags = tags;
        this.info = info;
        this.pack = pack;
    }

    /** The thumbnail's path under the API; PresetStore.requestThumb takes the id from it. */
    public String url() {
        return "/presets/" + id + "/thumb";
    }
}
