/*
 * Immutable record of a draft's id, name, creation time and owner, with value equality over all
 * four fields.
 */
package app.ui;

import androidx.activity.m_2;

import kotlin.jvm.internal.Intrinsics;

public final class DraftEntry {
    public final String id;
    public final String name;
    public final long createdAt;
    public final String owner;

    /**
     * The timestamp comes first in the parameters, unlike the field order.
     */
    public DraftEntry(long at, String id, String name, String owner) {
        // Only name is checked; id must still be non-null because hashCode calls id.hashCode().
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.createdAt = at;
        this.owner = owner;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DraftEntry)) {
            return false;
        }
        DraftEntry other = (DraftEntry) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        // Any difference in createdAt makes two drafts unequal.
        if (this.createdAt != other.createdAt) {
            return false;
        }
        return Intrinsics.areEqual(this.owner, other.owner);
    }

    public final int hashCode() {
        // A null owner hashes as 0, so owner may be null.
        return (this.owner == null ? 0 : this.owner.hashCode()) + ((Long.hashCode(this.createdAt) + m_2.e(this.name, this.id.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        String str = this.id;
        String str2 = this.name;
        long j = this.createdAt;
        String str3 = this.owner;
        // createdAt prints under the label at, e.g. DraftEntry(id=a, name=b, at=5, owner=null).
        StringBuilder sb = new StringBuilder("DraftEntry(id=");
        sb.append(str);
        sb.append(", name=");
        sb.append(str2);
        sb.append(", at=");
        sb.append(j);
        sb.append(", owner=");
        sb.append(str3);
        sb.append(")");
        return sb.toString();
    }
}
