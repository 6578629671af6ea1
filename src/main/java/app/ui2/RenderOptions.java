/*
 * What the device's vibrator can play: the SDK level (count), whether it vibrates at all, whether
 * it controls amplitude, and which predefined effects and primitives it supports, by name. The
 * short constructor sets amplitudeControl to false and both maps to the shared EmptyMaps.EMPTY.
 */
package app.ui2;

import app.collections.EmptyMaps;

import java.util.Map;

public final class RenderOptions {
    public final boolean enabled;
    public final boolean amplitudeControl;
    public final Map effectSupport;
    public final int count;
    public final Map primitiveSupport;

    public RenderOptions(int count, boolean enabled, boolean amplitudeControl, Map effectSupport, Map primitiveSupport) {
        this.count = count;
        this.enabled = enabled;
        this.amplitudeControl = amplitudeControl;
        this.effectSupport = effectSupport;
        this.primitiveSupport = primitiveSupport;
    }

    public RenderOptions(int count, boolean enabled) {
        // Both maps point to the same EmptyMaps.EMPTY instance rather than to two new maps.
        this(count, enabled, false, EmptyMaps.EMPTY, EmptyMaps.EMPTY);
    }
}
