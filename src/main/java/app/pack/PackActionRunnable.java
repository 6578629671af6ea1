/*
 * Runs one of several pack-screen jobs against a PackEditorView, chosen by the mode number given
 * at construction. Modes 0 and 1 touch the activity's home only while the activity is still alive.
 * Mode 2 refreshes the pack list and posts the result to the UI thread through StateUpdateTask,
 * and mode 3 reshapes the layout. Any other mode loads one pack: unless the screen is already
 * showing, it assembles a pack from the listed info and cached data and posts it as an ActionJob,
 * then makes sure the list holds this pack and posts a fresh fetch result. The screen's helper,
 * packId and showing fields are only read here.
 */
package app.pack;

import app.author.Preset;
import app.gallery.ActionJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PackActionRunnable implements Runnable {
    /**
     * Chooses the branch in run; every value outside 0 to 3 takes the pack-load branch.
     */
    public final int mode;
    public final PackEditorView screen;

    public PackActionRunnable(PackEditorView screen, int i9) {
        this.mode = i9;
        this.screen = screen;
    }

    public final void run() {
        int i9 = this.mode;
        PackEditorView screen = this.screen;
        switch (i9) {
            case 0:
                // Both checks keep the home call away from an activity that is closing or already
                // destroyed; in either case the job is dropped without notice.
                if (!screen.getActivity().isFinishing() && !screen.getActivity().isDestroyed()) {
                    screen.getActivity().getHome().refresh(true);
                    return;
                }
                return;
            case 1:
                if (!screen.getActivity().isFinishing() && !screen.getActivity().isDestroyed()) {
                    screen.getActivity().getHome().refresh(false);
                    return;
                }
                return;
            case 2:
                PackResult fetchPack = screen.helper.refreshPacks(false);
                // The result is passed before the screen here, while the pack-load branch passes
                // the screen first, so the two calls use different StateUpdateTask constructors.
                screen.runOnUi(new StateUpdateTask(fetchPack, screen));
                return;
            case 3:
                screen.updateLayoutShape();
                return;
            default:
                boolean showing = screen.showing;
                String packId = screen.packId;
                PackClient helper = screen.helper;
                // Only the assembled pack is skipped when the screen is already showing; the list
                // check and the fresh fetch below run either way.
                if (!showing) {
                    Iterator it = helper.listPacks().iterator();
                    Object obj;
                    // Linear search for the listed EffectPack whose id matches packId through
                    // kotlin.jvm.internal.Intrinsics.areEqual; obj ends as null when no entry matches.
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((EffectPack) obj).id, packId)) {
                            break;
                        }
                    }
                    EffectPack packInfo = (EffectPack) obj;
                    // Cached data, when present, supplies the description and cover and is the
                    // first place presets are looked up.
                    PackData pack2 = helper.readCachedPack(packId);
                    PackData pack = null;
                    if (packInfo != null) {
                        Map map;
                        if (pack2 != null) {
                            ArrayList effects = pack2.effects;
                            // Lookup map keyed by preset id, sized from the effect count with a
                            // floor of 16. A later effect with a repeated id replaces the earlier
                            // value but keeps the first insertion position.
                            int capacity = b6.x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(effects, 10));
                            if (capacity < 16) {
                                capacity = 16;
                            }
                            map = new LinkedHashMap(capacity);
                            int size = effects.size();
                            int i = 0;
                            while (i < size) {
                                Object effect = effects.get(i);
                                i++;
                                map.put(((Preset) effect).presetId, effect);
                            }
                        } else {
                            // Without cached data, ids are looked up in emptyMap() and then, when
                            // missing there, in the home's presets.
                            map = kotlin.collections.MapsKt.emptyMap();
                        }
                        Iterable effectIds = packInfo.effects;
                        ArrayList listA = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(effectIds, 10));
                        Iterator it2 = effectIds.iterator();
                        PackData obj2;
                        // Rebuilds the effects in the order of packInfo.effects. A single id
                        // that neither source resolves sets obj2 to null, so a partial pack is
                        // never posted. Example: ids [a, b, c] with b unknown stop at b and post
                        // nothing.
                        while (true) {
                            if (!it2.hasNext()) {
                                // Description and cover are blank here and filled in from the
                                // cached data below; effectCount equals the number of resolved
                                // presets.
                                obj2 = new PackData(packInfo.id, packInfo.name, "", "", listA.size(), listA);
                                break;
                            }
                            String str = (String) it2.next();
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                            Preset obj3 = (Preset) map.get(str);
                            if (obj3 == null) {
                                obj3 = screen.getActivity().getHome().findCardById(str);
                            }
                            if (obj3 == null) {
                                obj2 = null;
                                break;
                            }
                            listA.add(obj3);
                        }
                        PackData packData = obj2;
                        if (packData != null) {
                            // Takes the cached description and cover when cached data exists, and
                            // empty strings otherwise.
                            pack = new PackData(packData.id, packData.name, pack2 != null ? pack2.description : "", pack2 != null ? pack2.icon : "", packData.count, packData.effects);
                        }
                    } else {
                        // A pack missing from the list falls back to its cached data unchanged,
                        // which may itself be null.
                        pack = pack2;
                    }
                    if (pack != null) {
                        // ActionJob code 18 carries the pack to the UI thread; nothing is posted
                        // when no pack could be assembled.
                        screen.runOnUi(new ActionJob(screen, 18, pack));
                    }
                }
                // Reload the pack list when it does not contain this pack yet
                List packs = helper.listPacks();
                boolean found = false;
                if (!packs.isEmpty()) {
                    Iterator it3 = packs.iterator();
                    while (it3.hasNext()) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((EffectPack) it3.next()).id, packId)) {
                            found = true;
                            break;
                        }
                    }
                }
                // refreshPacks runs only after a full scan misses packId, and an empty list counts
                // as a miss.
                if (!found) {
                    helper.refreshPacks(false);
                }
                // The fetch always runs, whether or not the list was refreshed, and its result
                // reaches the screen on the UI thread.
                PackResult fetchPack2 = helper.fetchPack(packId);
                screen.runOnUi(new StateUpdateTask(screen, fetchPack2));
                return;
        }
    }
}
