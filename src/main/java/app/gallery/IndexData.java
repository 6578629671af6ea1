/*
 * Holds the shot list, the names of saved copies and pending deletions. Each update method builds
 * a new shots or pending list and returns a fresh IndexData through copy. copy takes a mask whose
 * set bits keep the source's field, so callers pass null for the fields they do not replace.
 * equals and hashCode compare all three collections by value.
 */
package app.gallery;

import kotlin.jvm.internal.Intrinsics;
import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.collections.ListUtils;
import app.collections.SetUtils;
import app.collections.SortOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/// Immutable index snapshot; every update returns a new snapshot.
public final class IndexData {
    public final List<Shot> shots;
    public final Set<String> copies;
    public final List<PendingDelete> pending;

    public IndexData() {
        // The default index uses EmptyLists for both lists and SortOrder.INSTANCE for copies.
        this(EmptyLists.INSTANCE, SortOrder.INSTANCE, EmptyLists.INSTANCE);
    }

    // Each set bit of the mask keeps the source's value instead of the given one.
    public static IndexData copy(IndexData source, List shots, Set copies, List pending, int mask) {
        // Bit 1 keeps shots, bit 2 copies and bit 4 pending; mask 3 keeps shots and copies and
        // takes the new pending list. The null checks run after selection, so a null argument
        // passes only if its bit is set.
        List res0 = (mask & 1) != 0 ? source.shots : shots;
        Set res1 = (mask & 2) != 0 ? source.copies : copies;
        List res2 = (mask & 4) != 0 ? source.pending : pending;
        Intrinsics.checkNotNullParameter(res0, "shots");
        Intrinsics.checkNotNullParameter(res1, "copies");
        Intrinsics.checkNotNullParameter(res2, "pending");
        return new IndexData(res0, res1, res2);
    }

    /**
     * Collects the target of every pending entry of the given kind into a set, so repeated targets
     * appear once.
     */
    public Set<String> copiesOf(ShotSource pendingKind) {
        ArrayList<PendingDelete> items = new ArrayList<>();
        Iterator<PendingDelete> itemIt = pending.iterator();
        while (itemIt.hasNext()) {
            PendingDelete item = itemIt.next();
            if (item.kind == pendingKind) {
                items.add(item);
            }
        }
        ArrayList<String> targets = new ArrayList<>(CollectionUtils.mapped(items, 10));
        int size = items.size();
        int i = 0;
        while (i < size) {
            PendingDelete item = items.get(i);
            i++;
            targets.add(item.target);
        }
        return ListUtils.toSet(targets);
    }

    /**
     * Every shot named str is replaced by a saved copy, and str is added to copies; mask 4 keeps
     * pending. If no shot has that name, only copies changes.
     */
    public IndexData markShot(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        Iterable<Shot> iterable = shots;
        List newList = new ArrayList(CollectionUtils.mapped(iterable, 10));
        Iterator<Shot> itemIterator = iterable.iterator();
        while (itemIterator.hasNext()) {
            Shot newItem = itemIterator.next();
            boolean isSaved = Intrinsics.areEqual(newItem.name, str);
            if (isSaved) {
                newItem = Shot.withSaved(newItem, true);
            }
            newList.add(newItem);
        }
        return IndexData.copy(this, (ArrayList)newList, SetUtils.withElement(copies, str), null, 4);
    }

    /**
     * Drops every pending entry with the same kind and target as the argument, then also subtracts
     * the argument itself; mask 3 keeps shots and copies.
     */
    public IndexData withoutPending(PendingDelete pendingDelete) {
        ArrayList<PendingDelete> items = new ArrayList<>();
        Iterator<PendingDelete> itemIt = pending.iterator();
        while (itemIt.hasNext()) {
            PendingDelete item = itemIt.next();
            if (((PendingDelete) item).kind == pendingDelete.kind) {
                if (Intrinsics.areEqual((((PendingDelete) item).target), pendingDelete.target)) continue;
            }
            items.add(item);
        }
        return IndexData.copy(this, null, null, (ArrayList)ListUtils.minus(items, pendingDelete), 3);
    }

    /**
     * Removes every shot with the same name, not only the given instance; mask 6 keeps copies and
     * pending.
     */
    public IndexData withoutShot(Shot shot) {
        ArrayList<Shot> items = new ArrayList<>();
        Iterator<Shot> itemIt = shots.iterator();
        while (itemIt.hasNext()) {
            Shot item = itemIt.next();
            if (!Intrinsics.areEqual(((Shot) item).name, shot.name)) {
                items.add(item);
            }
        }
        return IndexData.copy(this, (ArrayList)ListUtils.minus(items, shot), null, null, 6);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndexData)) {
            return false;
        }
        IndexData data = (IndexData) other;
        if (!Intrinsics.areEqual(shots, data.shots)) {
            return false;
        }
        if (!Intrinsics.areEqual(copies, data.copies)) {
            return false;
        }
        if (!Intrinsics.areEqual(pending, data.pending)) {
            return false;
        }
        return true;
    }

    /**
     * Filters by kind and target, like withoutPending, but without the extra subtraction of a
     * specific entry.
     */
    public IndexData withoutPendingTarget(ShotSource pendingKind, String str) {
        Intrinsics.checkNotNullParameter(pendingKind, "kind");
        Intrinsics.checkNotNullParameter(str, "target");
        ArrayList<PendingDelete> items = new ArrayList<>();
        Iterator<PendingDelete> itemIt = pending.iterator();
        while (itemIt.hasNext()) {
            PendingDelete item = itemIt.next();
            if (((PendingDelete) item).kind == pendingKind) {
                if (Intrinsics.areEqual((((PendingDelete) item).target), (str))) continue;
            }
            items.add(item);
        }
        return IndexData.copy(this, null, null, items, 3);
    }

    @Override
    public int hashCode() {
        int result = shots.hashCode();
        return 31 * (31 * result + copies.hashCode()) + pending.hashCode();
    }

    @Override
    public String toString() {
         return "IndexData(shots=" + shots + ", copies=" + copies + ", pending=" + pending + ')';
    }

    public IndexData(List shots, Set copies, List pending) {
        this.shots = shots;
        this.copies = copies;
        this.pending = pending;
    }
}
