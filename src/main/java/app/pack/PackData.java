/*
 * Holds one pack's identity, text, icon, count and effects. count is stored as given and is not
 * derived from effects, and toEffectState needs effects to be non-null.
 */
package app.pack;

import java.util.ArrayList;

public final class PackData {
    public final int count;
    public final String description;
    public final ArrayList effects;
    public final String icon;
    public final String id;
    public final String name;

    public PackData(String id, String name, String description, String icon, int count, ArrayList effects) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.count = count;
        this.effects = effects;
    }
}
