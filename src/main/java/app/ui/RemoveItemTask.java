/*
 * One step of a batch update over the adapter data held in screen.adapterHolder. Each task drops
 * the entry with its id, adds the replacement if it is ready, re-sorts with an ItemComparator
 * built from pending, and appends its (id, result) pair to the shared collected list. When
 * collected reaches the size of pending, ids whose result was EmptyState are marked unsaved and
 * controller.dirty is set. A task does nothing at all when HomeView.isSelectedCard returns false
 * for its position and tag.
 */
package app.ui;

import app.author.SavedPacks;
import app.gallery.CaptureResult2;
import app.gallery.ItemComparator;
import app.pack.EmptyState;
import app.pack.PackData;
import app.pack.PackResult;
import app.pack.ReadyState;
import kotlin.Pair;
import b6.l_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RemoveItemTask implements Runnable {
    public final String id;
    public final PackResult replacement;
    public final HomeView screen;
    public final List pending;
    public final ArrayList collected;
    public final int position;
    public final String tag;

    public RemoveItemTask(String id, PackResult replacement, HomeView screen, List pending, ArrayList collected, int position, String tag) {
        this.id = id;
        this.replacement = replacement;
        this.screen = screen;
        this.pending = pending;
        this.collected = collected;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public final void run() {
        if (!HomeView.isSelectedCard(this.position, this.screen, this.tag)) {
            return;
        }

        CaptureResult2 controller = this.screen.adapterHolder;
        String id = this.id;
        controller.getClass();
        Intrinsics.checkNotNullParameter(id, "id");

        // Existing entries with this id are removed first so that an incoming ReadyState value is
        // not duplicated.
        List data = (List) controller.items;
        ArrayList cleaned = new ArrayList();
        for (Object element : data) {
            PackData cardData = (PackData) element;
            if (!Intrinsics.areEqual(cardData.id, id)) {
                cleaned.add(element);
            }
        }
        List filtered = cleaned;

        PackResult replacement = this.replacement;
        // ReadyState combines its value with the cleaned list through l_2.W0, and EmptyState keeps
        // the entry removed. Any other result discards the cleaning and re-sorts the original
        // items.
        if (replacement instanceof ReadyState) {
            ReadyState readyState = (ReadyState) replacement;
            filtered = l_2.W0(filtered, readyState.value);
        } else if (!(replacement instanceof EmptyState)) {
            filtered = (List) controller.items;
        }
        List pending = this.pending;
        List sorted = l_2.Z0(filtered, new ItemComparator(1, pending));
        controller.items = sorted;

        Pair pair = new Pair(this.id, this.replacement);
        this.collected.add(pair);
        // Each task that gets past the first check adds exactly one pair. With three pending ids,
        // the third such task completes the batch.
        if (this.collected.size() == this.pending.size()) {
            List ids = PackUtils.previewStops;
            ArrayList collected = this.collected;

            ArrayList filtered2 = new ArrayList();
            for (Object obj : collected) {
                Pair result = (Pair) obj;
                if (result.getSecond() instanceof EmptyState) {
                    filtered2.add(obj);
                }
            }

            // The collectionSizeOrDefault result serves only as the list's initial capacity.
            ArrayList mappedTexts = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filtered2, 10));
            for (Object obj : filtered2) {
                Pair result = (Pair) obj;
                mappedTexts.add((String) result.getFirst());
            }

            for (Object idObj : mappedTexts) {
                String packId = (String) idObj;
                SavedPacks.markUnsaved(packId);
            }

            controller.dirty = true;
        }
        // refresh(false) runs after every task, not only the last one, so the screen updates as
        // each result arrives.
        this.screen.refresh(false);
    }
}
