/*
 * Immutable value for an effect pack: id, name, an effects list and an updatedAt double. equals,
 * hashCode and toString are all based on these fields. copy makes a new pack with only the name
 * and/or effects replaced, always keeping id and updatedAt.
 */
package app.pack;

import androidx.activity.m_2;

import app.main.MiscUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EffectPack {

    public final String id;
    public final String name;
    public final List effects;
    public final double updatedAt;

    public EffectPack(String id, String name, List effects, double updatedAt) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(effects, "effects");
        this.id = id;
        this.name = name;
        this.effects = effects;
        this.updatedAt = updatedAt;
    }

    /**
     * Set bits in i8 keep old fields: bit 2 keeps the name and bit 4 keeps the effects; clear bits
     * take str or arrayList instead. For example, i8 = 2 keeps the name and uses arrayList, and i8
     * = 6 returns an equal copy.
     */
    public static EffectPack copy(EffectPack effectPack, String str, ArrayList arrayList, int i8) {
        String id = effectPack.id;
        String name = (i8 & 2) != 0 ? effectPack.name : str;
        List effects = (i8 & 4) != 0 ? effectPack.effects : arrayList;
        double updatedAt = effectPack.updatedAt;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(effects, "effects");
        return new EffectPack(id, name, effects, updatedAt);
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EffectPack)) return false;
        EffectPack effectPack = (EffectPack) obj;
        if (!Intrinsics.areEqual(this.id, effectPack.id)) return false;
        if (!Intrinsics.areEqual(this.name, effectPack.name)) return false;
        if (!Intrinsics.areEqual(this.effects, effectPack.effects)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. That keeps
        // equals consistent with Double.hashCode, where == would not.
        return Double.compare(this.updatedAt, effectPack.updatedAt) == 0;
    }

    public final int hashCode() {
        // Uses the same four fields that equals compares, so equal packs produce equal hashes.
        return Double.hashCode(this.updatedAt) + ((this.effects.hashCode() + m_2.e(this.name, this.id.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        // The timestamp is printed under the label updated rather than updatedAt.
        return MiscUtilsKt.concat5(
                  "Pack(id=", this.id, ", name=", this.name, ", effects=")
                .append(this.effects).append(", updated=").append(this.updatedAt).append(")")
                .toString();
    }
}
