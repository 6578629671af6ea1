/*
 * Value object bundling capture options, a tag map, a listener set and an optional template, with
 * equality over all four fields.
 */
package app.capture2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class InfoBundle {
    public final c0.k0_2 options;
    public final Map tags;
    public final Set listeners;
    /**
     * Mutable and nullable, unlike the other fields; changing it, or the contents of tags or
     * listeners, after the bundle sits in a hashed collection changes its hash.
     */
    public v.h1_2 template;

    public InfoBundle(c0.k0_2 options, Map tags, Set listeners, v.h1_2 template) {
        this.options = options;
        this.tags = tags;
        this.listeners = listeners;
        this.template = template;
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public InfoBundle(c0.k0_2 options, LinkedHashMap tags, v.h1_2 template, int defaults) {
        // With defaults = 3, options becomes new c0.k0_2(1) and tags a new empty map while
        // template is kept; listeners always starts as a new empty LinkedHashSet.
        this((defaults & 1) != 0 ? new c0.k0_2(1) : options, (defaults & 2) != 0 ? new LinkedHashMap() : tags, new LinkedHashSet(), (defaults & 8) != 0 ? null : template);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof InfoBundle)) {
                return false;
            }
            InfoBundle other = (InfoBundle) obj;
            if (!Intrinsics.areEqual(this.options, other.options)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tags, other.tags)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.listeners, other.listeners)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.template, other.template)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int hashCode = this.listeners.hashCode();
        int hashCode2 = this.tags.hashCode();
        v.h1_2 template = this.template;
        if (template == null) {
            i = 0;
        } else {
            i = Integer.hashCode(template.a);
        }
        // Computes ((options*31 + tags)*31 + listeners)*31 + hash of template.a, where a null
        // template adds 0.
        return ((hashCode + ((hashCode2 + (this.options.hashCode() * 31)) * 31)) * 31) + i;
    }

    @Override
    public final String toString() {
        return "InfoBundle(options=" + this.options + ", tags=" + this.tags + ", listeners=" + this.listeners + ", template=" + this.template + ")";
    }
}
