/*
 * Preset metadata is held as an immutable value, and a thumbnail URL is built from the app's base
 * URL. The short constructor fills in the rest of the fields with fixed defaults.
 */
package app.author;

import app.ui.EndpointSelector;

import java.util.List;

public final class Preset {
    public final String presetId;
    public final String name;
    public final String authorName;
    public final int version;
    public final boolean pinned;
    public final double rating;
    public final String authorId;
    public final String category;
    public final List tags;
    public final String description;
    public final String packName;
    public final boolean locked;
    public final boolean deprecated;

    public Preset(String id, String name, String author, int version, boolean pinned, double rating, String authorId, int mask) {
        // Only bit 32 of mask matters, and it forces the rating to 0.0. For example, a rating of
        // 4.5 with mask 32 becomes 0.0, while with mask 0 it stays 4.5. Category, description and
        // pack are always empty, tags are emptyList(), and both flags are false.
        this(id, name, author, version, pinned, (mask & 32) != 0 ? 0.0d : rating, authorId, "", kotlin.collections.CollectionsKt.emptyList(), "", "", false, false);
    }

    public Preset(String id, String name, String author, int version, boolean pinned, double rating, String authorId, String category, List tags, String info, String pack, boolean locked, boolean deprecated) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(author, "author");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authorId, "authorId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tags, "tags");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pack, "pack");
        this.presetId = id;
        this.name = name;
        this.authorName = author;
        this.version = version;
        this.pinned = pinned;
        this.rating = rating;
        this.authorId = authorId;
        this.category = category;
        this.tags = tags;
        this.description = info;
        this.packName = pack;
        this.locked = locked;
        this.deprecated = deprecated;
    }

    public final String thumbnailUrl() {
        // The id is inserted as is. For an id "p1" the result is the base URL followed by
        // "/qualaza/api/presets/p1/thumb".
        return EndpointSelector.INSTANCE.currentBase().concat("/qualaza/api") + "/presets/" + this.presetId + "/thumb";
    }

    public final String getPresetId() {
        return this.presetId;
    }

    public final double getRating() {
        return this.rating;
    }
}
