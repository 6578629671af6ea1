/*
 * A synchronized tally for a delete split into batches. Each batch reports through accumulate,
 * which adds its shortfall and selected count and ORs in the flags. The caller sets total and
 * remaining beforehand. When remaining counts down to zero, the tally becomes a SelectionSummary
 * and every field is reset for the next run.
 */
package app.gallery;

// Collects per-batch delete results and yields a SelectionSummary after the last batch.
public final class SelectionAccumulator {

    public int total;

    public int elapsed;

    public int selected;

    public boolean noAccess;

    public boolean noRoom;

    public boolean partial;

    // batches still to report
    public int remaining;

    // returns the final SelectionSummary once every batch has reported, else null
    public final synchronized SelectionSummary accumulate(
            int requestedSize, int deletedSize, int selectedIds,
            boolean hadNoAccess, boolean hadNoRoom) {
        // items of this batch that were not deleted
        int diff = requestedSize - deletedSize;
        // Deleting more than was requested counts as zero shortfall, not a negative one; elapsed
        // is reset with the rest but is not passed into the summary.
        this.elapsed += diff < 0 ? 0 : diff;
        this.selected += selectedIds;
        if (this.noAccess || hadNoAccess) {
            this.noAccess = true;
        }
        if (this.noRoom || hadNoRoom) {
            this.noRoom = true;
        }
        if (deletedSize < requestedSize) {
            this.partial = true;
        }
        // With remaining 3, the first two calls return null and the third returns the summary; if
        // remaining was never set, the very first call returns one.
        int h0 = --this.remaining;
        if (h0 <= 0) {
            SelectionSummary summary = new SelectionSummary(this.total, this.selected, this.noAccess, this.partial, this.noRoom);
            this.total = 0;
            this.elapsed = 0;
            this.selected = 0;
            this.noAccess = false;
            this.noRoom = false;
            this.partial = false;
            this.remaining = 0;
            return summary;
        }
        return null;
    }
}
