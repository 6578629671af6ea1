/*
 * Runs one of three list actions on a batch of cards, chosen by mode. Mode 0 deletes the cards not
 * already in the host's selectedKeys. It refuses with a message when a published card meets an
 * offline server, hands batches with published cards to a background thread, and otherwise deletes
 * synchronously, reports and refreshes. Mode 1 stores the favorites order and announces it. Any
 * other mode passes each non-folder draft's id to the draft-delete listener.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.author.OrderKeys;
import app.author.OrderSync;
import app.author.PresetRepository;
import app.handler.PresetRequest;
import app.ui2.FavoriteEvent;
import app.ui2.Strings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public final class SaveTask implements Function0 {

    /**
     * 0 deletes, 1 saves the favorites order, and any other value deletes drafts; the second
     * constructor fixes it at 2.
     */
    public final int mode;
    public final HomeView host;
    public final ArrayList items;

    public SaveTask(HomeView list, ArrayList arrayList, int i) {
        this.mode = i;
        this.host = list;
        this.items = arrayList;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        HomeView list = this.host;
        ArrayList arrayList = this.items;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                HashSet keys = list.selectedKeys;
                ArrayList arrayList2 = new ArrayList();
                String str;
                for (Object obj : arrayList) {
                    Card card = (Card)obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "c");
                    str = card.id;
                    // A key is the id prefixed with p: for packs and e: for every other kind, the
                    // same form used by the map below and by selectedKeys.
                    String cardKey = card.kind == ItemKind.PACK
                            ? "p:".concat(str)
                            : "e:".concat(str);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardKey, "key");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keys, "busy");
                    // Cards whose key is already in selectedKeys are skipped, so cards queued by
                    // an earlier published-card run are not sent twice.
                    if (!keys.contains(cardKey)) {
                        arrayList2.add(obj);
                    }
                }
                // An empty result, including the case where every card was busy, ends mode 0 with
                // no message or refresh.
                if (!arrayList2.isEmpty()) {
                    // Published cards can only be removed while the server is reachable
                    if (!arrayList2.isEmpty()) {
                        Iterator it = arrayList2.iterator();
                        while (it.hasNext()) {
                            Object obj3 = (Card) it.next();
                            if (((Card) obj3).kind == ItemKind.PUBLISHED) {
                                PresetRepository repo = PresetRepository.INSTANCE;
                                if (!PresetRepository.hasInternet()) {
                                    Function4 callback = list.actionCallback;
                                    if (callback != null) {
                                        callback.invoke(Strings.localize("Нет связи с сервером"), null, null, FavoriteEvent.OTHER);
                                    }
                                    return unit;
                                }
                                // Online status is checked once, at the first published card, and
                                // that result covers the whole batch.
                                break;
                            }
                        }
                    }
                    int capacity = b6.x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                    // The map gets at least 16 buckets; LinkedHashMap keeps card order, and cards
                    // that share a key collapse to the last one.
                    LinkedHashMap hashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                    for (Object obj2 : arrayList2) {
                        Card cardmaybe = (Card) obj2;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardmaybe, "c");
                        str = cardmaybe.id;
                        StringBuilder sb = new StringBuilder();
                        sb.append(cardmaybe.kind == ItemKind.PACK
                                ? "p:"
                                : "e:");
                        sb.append(str);
                        hashMap.put(sb.toString(), obj2);
                    }
                    // size is taken before deduplication, so the reported total counts every
                    // filtered card.
                    int size = arrayList2.size();
                    list.selectionState.clear();
                    if (!arrayList2.isEmpty()) {
                        Iterator it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            if (((Card) it2.next()).kind == ItemKind.PUBLISHED) {
                                // The keys are marked busy before the thread starts, so a repeat
                                // invocation will not pick them up again.
                                keys.addAll(hashMap.keySet());
                                // Any published card sends the whole batch to the background
                                // thread, and this method returns without refreshing.
                                Thread thread = new Thread(new androidx.activity.l_2(hashMap, list, size, 6));
                                thread.start();
                                return unit;
                            }
                        }
                    }
                    // isMultiline is true only during the synchronous batch; finally resets it
                    // even if the batch throws, and in that case the message and refresh are
                    // skipped.
                    list.isMultiline = true;
                    try {
                        BatchResult splitByResult = CardMath.splitByResult(b6.l_2.h1(hashMap.keySet()), new PresetRequest(hashMap, 3, list));
                        Function4 callback = list.actionCallback;
                        if (callback != null) {
                            // deletionMessage receives the requested count and how many cards
                            // ended in done.
                            callback.invoke(CardMath.deletionMessage(size, splitByResult.done.size()), null, null, FavoriteEvent.OTHER);
                        }
                    }
                    finally {
                        list.isMultiline = false;
                    }
                    list.refresh(false);
                }
                break;
            case 1:
                Context context = list.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                Context context2 = context.getApplicationContext();
                SharedPreferences sharedPreferences = context2.getSharedPreferences("qualaza", 0);
                String orderKey = HomeView.cardOrderKey(ListTab.FAVORITES);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderKey, "key");
                // An empty list leaves the stored order untouched and skips the notification.
                if (!arrayList.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(OrderKeys.limitKeys(arrayList));
                    sharedPreferences.edit().putString(orderKey, jsonArray.toString()).apply();
                }
                if (!arrayList.isEmpty()) {
                    OrderSync.notifyChanged("favorites");
                }
                break;
            default:
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : arrayList) {
                    Card card = (Card) obj3;
                    // Folders and non-draft cards are left alone.
                    if (card.kind == ItemKind.DRAFT && !card.folder) {
                        arrayList3.add(obj3);
                    }
                }
                Iterator it = arrayList3.iterator();
                while (it.hasNext()) {
                    Object obj2 = (Card) it.next();
                    try {
                        String id = ((Card) obj2).id;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "it");
                        // A null listener makes this a no-op, and exceptions are swallowed per
                        // card so one failure does not stop the rest.
                        Function1 draftDeleteListener = list.deleteDraftListener;
                        if (draftDeleteListener != null) {
                            draftDeleteListener.invoke(id);
                        }
                    }
                    catch (Exception e) {
                    }
                }
                break;
        }
        return unit;
    }

    public SaveTask(ArrayList arrayList, HomeView list) {
        this.mode = 2;
        this.items = arrayList;
        this.host = list;
    }

}
