/*
 * Comparator chosen by sortKey: 0 compares DraftEntry createdAt, 1 compares PackRecord id, 2 and
 * others compare ItemRecord id. Each mode passes the second argument first to compareValues, so it
 * returns the reverse of compareValues(first, second).
 */
package app.ui;

import app.settings.AppSettings;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int sortKey;

    public ItemComparator(int i) {
        this.sortKey = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (sortKey) {
            case 0:
                return AppSettings.compareValues(((DraftEntry) obj2).createdAt, ((DraftEntry) obj).createdAt);
            case 1:
                return AppSettings.compareValues(((PackRecord) obj2).id, ((PackRecord) obj).id);
            case 2:
                return AppSettings.compareValues(((ItemRecord) obj2).id, ((ItemRecord) obj).id);
            default:
                return AppSettings.compareValues(((ItemRecord) obj2).id, ((ItemRecord) obj).id);
        }
    }
}
