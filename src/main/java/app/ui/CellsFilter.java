/*
 * Value object that pairs a filter string with a list of cells; equality, hash code and text form
 * are all built from both fields.
 */
package app.ui;

public final class CellsFilter extends AuthService {
    public final String filter;
    public final java.util.ArrayList<Object> cells;
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CellsFilter)) {
            return false;
        }
        CellsFilter that = (CellsFilter) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filter, that.filter)) {
            return false;
        }
        // Only filter is null-checked in the constructor, so cells must be non-null here and in
        // hashCode, which call its methods directly.
        if (!cells.equals(that.cells)) {
            return false;
        }
        return true;
    }
    public int hashCode() {
        int result = filter.hashCode();
        // Combines the two hashes with multiplier 31, so equal filters with equal lists give equal
        // codes.
        result = 31 * result + cells.hashCode();
        return result;
    }

    public String toString() {
        return "Cells(filter=" + filter + ", cells=" + cells + ")";
    }

    public CellsFilter(String filter, java.util.ArrayList<Object> cells) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)filter, "filter");
        this.filter = filter;
        this.cells = cells;
    }


}
