/*
 * Immutable value record of five fields with field-by-field equality, hashing and a readable
 * string form, so equal contents compare equal in collections.
 */
package app.ui;

public final class Cell {
    public final String id;
    public final double updated;
    public final boolean mine;
    public final String author;
    public final String name;

    public Cell(String id, double updated, boolean mine, String author, String name) {
        super();
        this.id = id;
        this.updated = updated;
        this.mine = mine;
        this.author = author;
        this.name = name;
    }

    @Override
    public String toString() {
        return "Cell(id=" + this.id + ", updated=" + this.updated + ", mine=" + this.mine + ", author=" + this.author + ", name=" + this.name + ")";
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with the usual multiply-by-31 chain in declaration order. It
        // calls hashCode on id, author and name directly, so it expects them to be non-null.
        return (((this.id.hashCode() * 31 + Double.hashCode(this.updated)) * 31 + Boolean.hashCode(this.mine)) * 31 + this.author.hashCode()) * 31 + this.name.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Cell)) {
            return false;
        } else {
            Cell it = (Cell) other;
            // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
            // -0.0, which stays consistent with Double.hashCode. Strings use null-tolerant
            // equality.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.id, it.id) && Double.compare(this.updated, it.updated) == 0 && this.mine == it.mine && kotlin.jvm.internal.Intrinsics.areEqual(this.author, it.author) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, it.name);
        }
    }
}
