/*
 * Immutable value pairing a non-null id with an updated number; equality compares both using
 * Double.compare, so two NaN values are equal while 0.0 and -0.0 are not, and hashCode combines
 * them as 31 times the id hash plus the double's hash.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Cover {
    public final String id;
    public final double updated;

    public Cover(String id, double updated) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.updated = updated;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cover)) {
            return false;
        }
        Cover bin = (Cover) obj;
        return Intrinsics.areEqual(this.id, bin.id) && Double.compare(this.updated, bin.updated) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.updated) + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Cover(id=" + this.id + ", updated=" + this.updated + ")";
    }
}
