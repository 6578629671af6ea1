/*
 * Single-argument callback whose kind selects one of three handlers, each reading its context from
 * six untyped constructor slots. Kind 0 tracks a file transfer: it adds each byte count to a base
 * and sends progress reports no more often than every 250 ms. Kind 1 refreshes the add-effects
 * list from newly loaded presets, offering only pinned presets not already in the pack and
 * trimming the selection to match. Other kinds toggle one preset id in the selection under a
 * 300-effect pack cap, then refresh that item's view and the selection bar. Every kind returns
 * kotlin.Unit.INSTANCE.
 */
package app.media2;

import com.qualaza.app.MainActivity;

import app.author.Preset;
import app.media.ActivityHelpers;
import app.media3.AppUtilsKt;
import app.pack.AddEffectsSheet;
import app.pack.EffectListUpdater;
import app.pack.PackEditorView;
import app.pack.SelectableItemView;
import app.pack.ToggleState;
import app.ui2.SnackbarItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class EffectPickerCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Serializable fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * What each slot holds depends on kind. A kind that does not match the slot contents fails
     * with ClassCastException when d runs.
     */
    public EffectPickerCallback(Object first, Object second, Object third, Serializable serializable, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = serializable;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TransferState transferState = (TransferState) this.first;
                kotlin.jvm.internal.Ref.LongRef baseBytes = (kotlin.jvm.internal.Ref.LongRef) this.second;
                kotlin.jvm.internal.Ref.LongRef lastReport = (kotlin.jvm.internal.Ref.LongRef) this.third;
                File file = (File) this.fourth;
                MainActivity mainActivity = (MainActivity) this.fifth;
                String mediaKey = (String) this.sixth;
                // The argument is a byte count. Adding baseBytes.d to it gives the running total
                // stored in transferState.
                long longValue = ((Long) obj).longValue();
                long currentTimeMillis = System.currentTimeMillis();
                transferState.bytesDone = baseBytes.element + longValue;
                // report at most every 250 ms, and always once the whole file is through
                if (currentTimeMillis - lastReport.element >= 250 || longValue >= file.length()) {
                    // Storing the time starts the next window. Example: a report at 1000 ms blocks
                    // others until 1250 ms, unless the file completes first.
                    lastReport.element = currentTimeMillis;
                    AppUtilsKt.reportProgress(mainActivity, mediaKey, transferState);
                    break;
                }
                break;
            case 1:
                PackEditorView packEditorView = (PackEditorView) this.first;
                AddEffectsSheet addEffectsSheet = (AddEffectsSheet) this.second;
                ToggleState toggleState = (ToggleState) this.third;
                kotlin.jvm.internal.Ref.ObjectRef before = (kotlin.jvm.internal.Ref.ObjectRef) this.fourth;
                ArrayList selected = (ArrayList) this.fifth;
                EffectListUpdater effectListUpdater = (EffectListUpdater) this.sixth;
                List loaded = (List) obj;
                // Works only while this sheet is still the open one and the toggle is off, so a
                // load finishing after the sheet changed is ignored.
                if (packEditorView.sheet == addEffectsSheet && !toggleState.enabled) {
                    // before.d is the list the new candidates are compared against. When it is
                    // null, the comparison is skipped and an update always follows.
                    List previous = (List) before.element;
                    ArrayList items = packEditorView.items;
                    ArrayList itemIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        itemIds.add(((Preset) it.next()).presetId);
                    }
                    // Ids already in the pack, kept as a set for quick membership checks.
                    Set itemIdSet = b6.l_2.l1(itemIds);
                    Iterable selectedCopy = b6.l_2.h1(selected);
                    androidx.fragment.app.u_2 update = null;
                    // A null load leaves update null, so neither the selection nor the list
                    // changes.
                    if (loaded != null) {
                        ArrayList candidates = new ArrayList();
                        for (Object next : loaded) {
                            Preset preset = (Preset) next;
                            // Example: loaded A (pinned), B (pinned, already in pack) and C
                            // (unpinned) yields candidates [A].
                            if (preset.pinned && !itemIdSet.contains(preset.presetId)) {
                                candidates.add(next);
                            }
                        }
                        // nothing to update when the candidates are the same as before
                        boolean unchanged = false;
                        if (previous != null) {
                            ArrayList previousIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(previous, 10));
                            for (Object next : previous) {
                                previousIds.add(((Preset) next).presetId);
                            }
                            ArrayList currentIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(candidates, 10));
                            Iterator currentIt = candidates.iterator();
                            while (currentIt.hasNext()) {
                                currentIds.add(((Preset) currentIt.next()).presetId);
                            }
                            // Ordered id lists are compared, so the same presets in a new order
                            // still count as a change and cause an update.
                            unchanged = previousIds.equals(currentIds);
                        }
                        if (!unchanged) {
                            ArrayList candidateIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(candidates, 10));
                            Iterator candidateIt = candidates.iterator();
                            while (candidateIt.hasNext()) {
                                candidateIds.add(((Preset) candidateIt.next()).presetId);
                            }
                            Set candidateIdSet = b6.l_2.l1(candidateIds);
                            // The selection keeps only ids that are still offered, in their old
                            // order. Example: selection [x, y] with candidates {y, z} becomes [y].
                            ArrayList keptSelection = new ArrayList();
                            for (Object id : selectedCopy) {
                                if (candidateIdSet.contains((String) id)) {
                                    keptSelection.add(id);
                                }
                            }
                            // The candidates and the kept selection travel in update and are read
                            // back below as P and Q.
                            update = new androidx.fragment.app.u_2(candidates, 20, keptSelection);
                        }
                    }
                    if (update != null) {
                        // selected is changed in place, so any other holder of this list sees the
                        // new selection before the list view is refreshed.
                        selected.clear();
                        selected.addAll((ArrayList) update.Q);
                        effectListUpdater.invoke((ArrayList) update.P);
                    }
                }
                break;
            default:
                ToggleState toggle = (ToggleState) this.first;
                ArrayList picked = (ArrayList) this.second;
                PackEditorView editorView = (PackEditorView) this.third;
                HashMap itemViews = (HashMap) this.fourth;
                kotlin.jvm.internal.Ref.ObjectRef selectionRef = (kotlin.jvm.internal.Ref.ObjectRef) this.fifth;
                AddEffectsSheet sheet = (AddEffectsSheet) this.sixth;
                String pickedId = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pickedId, "picked2");
                // Taps while the toggle is enabled change nothing.
                if (!toggle.enabled) {
                    // Room left under the 300-effect pack limit. Example: with 290 items already
                    // in the pack, at most 10 may be picked.
                    int capacity = 300 - editorView.items.size();
                    // An id already picked goes through U0. A new id goes through W0 unless picked
                    // has reached capacity, in which case picked itself is kept.
                    ArrayList updated = picked.contains(pickedId) ? b6.l_2.U0(picked, pickedId) : picked.size() >= capacity ? picked : b6.l_2.W0(picked, pickedId);
                    // An unchanged list for an id not yet picked means the cap blocked the add, so
                    // the limit message is shown, given in English and Russian.
                    if (updated.equals(picked) && !picked.contains(pickedId)) {
                        editorView.getPages().getToasts().show(new SnackbarItem(ActivityHelpers.localized("A pack holds up to 300 effects", "В паке может быть не больше 300 эффектов"), null, null, null, null, false, null, editorView.getToastOffset(), null, null, null, 0.0f, 0.0f, 56830));
                    }
                    // Reference check: the result is copied back only when a new list was
                    // produced, so picked stays the same list object.
                    if (updated != picked) {
                        picked.clear();
                        picked.addAll(updated);
                    }
                    // An id with no entry in itemViews has no view to update and is skipped.
                    SelectableItemView selectableItemView = (SelectableItemView) itemViews.get(pickedId);
                    if (selectableItemView != null) {
                        selectableItemView.updateSelection(picked.contains(pickedId));
                    }
                    // The selection bar is refreshed after every tap handled here, even when the
                    // cap left the selection unchanged.
                    PackEditorView.updateSelectionBar(toggle, picked, selectionRef, editorView, sheet);
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
