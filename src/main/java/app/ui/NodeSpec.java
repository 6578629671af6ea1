/*
 * Describes one graph node without allowing changes: id, type, inputs, params, bindings, caption,
 * texts, camParams and an optional media file. The shorter constructors fill the missing fields
 * with defaults and hand off to the full one, which checks for nulls.
 */
package app.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class NodeSpec {
    public final String id;
    public final String type;
    public final List inputs;
    public final Map params;
    public final Map bindings;
    public final String caption;
    public final Map texts;
    public final List camParams;
    public final app.media2.MediaInfo file;

    /**
     * Bit 8 of i replaces params with emptyMap() and bit 16 replaces bindings, e.g. i = 24 replaces
     * both. caption becomes null, texts emptyMap() and camParams emptyList().
     */
    public NodeSpec(String id, String type, List inputs, HashMap params, HashMap bindings, int i) {
        // Bits other than 8 and 16 are ignored. A passed map may be null only when its bit is set,
        // since the full constructor rejects null. For example, with i = 8 the bindings map must
        // be non-null.
        this(id, type, inputs, (i & 8) != 0 ? kotlin.collections.MapsKt.emptyMap() : params, (i & 16) != 0 ? kotlin.collections.MapsKt.emptyMap() : bindings, null, kotlin.collections.MapsKt.emptyMap(), kotlin.collections.CollectionsKt.emptyList());
    }

    public NodeSpec(String id, String type, List inputs, Map params, Map bindings, String caption, Map texts, List camParams) {
        // Leaves file null.
        this(id, type, inputs, params, bindings, caption, texts, camParams, null);
    }

    /** file is the media file attached to the node, or null. */
    public NodeSpec(String id, String type, List inputs, Map params, Map bindings, String caption, Map texts, List camParams, app.media2.MediaInfo file) {
        // Every argument except caption and file must be non-null. A null one throws here, before
        // any field is set.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(inputs, "inputs");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(bindings, "bindings");
        Intrinsics.checkNotNullParameter(texts, "texts");
        Intrinsics.checkNotNullParameter(camParams, "camParams");
        this.id = id;
        this.type = type;
        this.inputs = inputs;
        this.params = params;
        this.bindings = bindings;
        this.caption = caption;
        this.texts = texts;
        this.camParams = camParams;
        this.file = file;
    }
}
