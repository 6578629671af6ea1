/*
 * Holds render settings: a count, two flags and two maps. The short constructor sets strict to
 * false and both maps to the shared EmptyMaps.EMPTY.
 */
package app.ui2;

import app.collections.EmptyMaps;

import java.util.Map;

public final class RenderOptions {
    public final boolean enabled;
    public final boolean strict;
    public final Map attributes;
    public final int count;
    public final Map extras;

    public RenderOptions(int count, boolean enabled, boolean strict, Map attributes, Map extras) {
        this.count = count;
        this.enabled = enabled;
        this.strict = strict;
        this.attributes = attributes;
        this.extras = extras;
    }

    public RenderOptions(int count, boolean enabled) {
        // Both maps point to the same EmptyMaps.EMPTY instance rather than to two new maps.
        this(count, enabled, false, EmptyMaps.EMPTY, EmptyMaps.EMPTY);
    }
}
