/*
 * Immutable row pairing an EffectPack with two counts, have and moved, with value equality and a hash
 * over all three.
 */
package app.pack;

public final class PackRow {
    public final int have;
    public final EffectPack pack;
    public final int moved;

    public PackRow(EffectPack pack, int i9, int i10) {
        // The pack is passed to kotlin.jvm.internal.Intrinsics.checkNotNullParameter before being stored; the two counts are stored as given.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pack, "pack");
        this.pack = pack;
        this.have = i9;
        this.moved = i10;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackRow)) {
            return false;
        }
        PackRow row = (PackRow) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.pack, row.pack)) {
            return false;
        }
        if (this.have != row.have) {
            return false;
        }
        return this.moved == row.moved;
    }

    public final int hashCode() {
        return Integer.hashCode(this.moved) + androidx.activity.m_2.c(this.have, this.pack.hashCode() * 31, 31);
    }

    public final String toString() {
        // toString labels the moved count as total.
        return androidx.activity.m_2.p(new StringBuilder("Row(pack=").append(this.pack).append(", have=").append(this.have).append(", total="), this.moved, ")");
    }
}
