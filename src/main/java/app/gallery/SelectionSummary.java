/*
 * An immutable snapshot of a finished multi-batch delete, built by SelectionAccumulator; getState
 * reduces its counts and flags to one DeleteOutcome.
 */
package app.gallery;

// Result of a multi-item delete.
public final class SelectionSummary {

    public final int total;
    public final int selected;
    public final boolean noAccess;
    public final boolean partial;
    public final boolean noRoom;

    public SelectionSummary(int total, int selected, boolean noAccess, boolean partial, boolean noRoom) {
        this.total = total;
        this.selected = selected;
        this.noAccess = noAccess;
        this.partial = partial;
        this.noRoom = noRoom;
    }

    /**
     * The checks run in a fixed order: ALL when selected reaches total, PART when some were
     * selected, then NO_ACCESS before NO_ROOM, and last the partial flag. Example: total 5,
     * selected 0, with noAccess and noRoom both set, gives NO_ACCESS.
     */
    public final DeleteOutcome getState() {
        if (this.selected >= this.total) {
            return DeleteOutcome.ALL;
        }
        if (this.selected > 0) {
            return DeleteOutcome.PART;
        }
        if (this.noAccess) {
            return DeleteOutcome.NO_ACCESS;
        }
        if (this.noRoom) {
            return DeleteOutcome.NO_ROOM;
        }
        // mixed with no outright failures: treat as a partial
        return this.partial ? DeleteOutcome.PART : DeleteOutcome.NONE;
    }
}
