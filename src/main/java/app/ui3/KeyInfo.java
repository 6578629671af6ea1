/*
 * Immutable record of one key entry (id, name, update time and two flags), compared by value
 * across all five fields.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

public final class KeyInfo {
    public final String id;
    public final String name;
    public final double updated;
    public final boolean isPrivate;
    public final boolean marked;

    public KeyInfo(String id, String name, double updated, boolean isPrivate, boolean marked) {
        super();
        this.id = id;
        this.name = name;
        this.updated = updated;
        this.isPrivate = isPrivate;
        this.marked = marked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        else if (!(o instanceof KeyInfo)) return false;
        else {
            KeyInfo that = (KeyInfo) o;
            if (!Intrinsics.areEqual(this.id, that.id)) return false;
            else if (!Intrinsics.areEqual(this.name, that.name)) return false;
            else if (Double.compare(this.updated, that.updated) != 0) return false;
            else if (this.isPrivate != that.isPrivate) return false;
            else if (this.marked != that.marked) return false;
            else return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds all five fields into the usual multiply-by-31 chain, consistent with equals. id
        // and name must be non-null here, because hashCode is called on them directly.
        int hash = this.id.hashCode() * 31;
        hash = (this.name.hashCode() + hash) * 31;
        hash = (Double.hashCode(this.updated) + hash) * 31;
        hash = (Boolean.hashCode(this.isPrivate) + hash) * 31;
        return Boolean.hashCode(this.marked) + hash;
    }

    @Override
    public String toString() {
        // The output starts with "Key(" and labels isPrivate as "private".
        StringBuilder sb = new StringBuilder("Key(id=");
        sb.append(this.id).append(", name=").append(this.name);
        sb.append(", updated=").append(this.updated);
        sb.append(", private=").append(this.isPrivate);
        sb.append(", marked=").append(this.marked);
        return sb.append(")").toString();
    }
}
