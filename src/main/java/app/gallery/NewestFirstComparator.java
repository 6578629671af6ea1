/*
 * Orders shots by takenMs, newest first.
 */
package app.gallery;

import java.util.Comparator;

/**
 * Newest-first ordering of shots by {@code takenMs}.
 */
public final class NewestFirstComparator implements Comparator<Shot> {
    @Override
    public int compare(Shot a, Shot b) {
        // The arguments are swapped, which gives descending order. Long.compare avoids the
        // overflow that subtracting the values could cause.
        return Long.compare(b.takenMs, a.takenMs);
    }
}
