package app.overlay;

import kotlin.Pair;
import app.author.Preset;
import app.net.AppUtils;
import app.pack.EffectPack;
import app.pack.PackData;
import app.tabs.TabSelection;
import app.ui.HistoryBuffer;
import app.ui.HomeView;
import app.ui.ItemUtils;
import app.ui.ListTab;
import app.ui.PackUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class TabsKt {
    public static final ArrayList homeTabIds;
    public static final HistoryBuffer historyBuffer = new HistoryBuffer();

    static {
        ArrayList arrayList = new ArrayList();
        Iterator it = PackUtils.defaultTabs.iterator();
        while (it.hasNext()) {
            String str = homeTabId((ListTab) it.next());
            if (str != null) {
                arrayList.add(str);
            }
        }
        homeTabIds = arrayList;
    }

    public static Preset findMoveTarget(String str, String str2, String str3, List list) {
        Intrinsics.checkNotNullParameter(str, "was");
        Intrinsics.checkNotNullParameter(str2, "now");
        if (str.equals(str2)) {
            return null;
        }
        Preset preset = (Preset) b6.l_2.M0(list);
        if (preset == null || Intrinsics.areEqual(preset.presetId, str3)) {
            return null;
        }
        return preset;
    }

    public static ArrayList orderByStored(List list, List list2) {
        Intrinsics.checkNotNullParameter(list2, "stored");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Preset preset = (Preset) it.next();
            String str = preset.presetId;
            Intrinsics.checkNotNullParameter(str, "id");
            linkedHashMap.putIfAbsent("e:" + str, preset);
        }
        Set keySet = linkedHashMap.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
        ArrayList retainAndAppend = AppUtils.retainAndAppend(list2, b6.l_2.h1(keySet));
        ArrayList arrayList = new ArrayList();
        for (Object obj : retainAndAppend) {
            Preset preset2 = (Preset) linkedHashMap.get((String) obj);
            if (preset2 != null) {
                arrayList.add(preset2);
            }
        }
        return arrayList;
    }

    public static ArrayList packsInOrder(List list, List list2) {
        Intrinsics.checkNotNullParameter(list, "packs");
        int capacity = b6.x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object obj : list) {
            String str = ((EffectPack) obj).id;
            Intrinsics.checkNotNullParameter(str, "id");
            linkedHashMap.put("p:" + str, obj);
        }
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str2 = ((EffectPack) it.next()).id;
            Intrinsics.checkNotNullParameter(str2, "id");
            arrayList.add("p:" + str2);
        }
        ArrayList retainAndAppend = AppUtils.retainAndAppend(list2, arrayList);
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : retainAndAppend) {
            EffectPack effectPack = (EffectPack) linkedHashMap.get((String) obj2);
            if (effectPack != null) {
                arrayList2.add(effectPack);
            }
        }
        return arrayList2;
    }

    public static String packTabId(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        return '\u0000' + "pack:" + str;
    }

    public static List itemsForTab(String str, ArrayList arrayList, ArrayList arrayList2, Function1 valueCallback2, Function1 valueCallback22, List list) {
        Object obj;
        Intrinsics.checkNotNullParameter(str, "tab");
        Intrinsics.checkNotNullParameter(list, "createdOrder");
        boolean equals = str.equals("\u0000favorites");
        if (equals) {
            ArrayList arrayList3 = new ArrayList();
            for (Object obj2 : arrayList) {
                if (((Boolean) valueCallback2.invoke(((Preset) obj2).presetId)).booleanValue()) {
                    arrayList3.add(obj2);
                }
            }
            return arrayList3;
        }
        if (str.equals("\u0000created")) {
            ArrayList arrayList4 = new ArrayList();
            for (Object obj3 : arrayList) {
                if (((Boolean) valueCallback22.invoke(obj3)).booleanValue()) {
                    arrayList4.add(obj3);
                }
            }
            return orderByStored(ItemUtils.excludePacks(arrayList4, arrayList2), list);
        }
        int capacity = b6.x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            linkedHashMap.put(((Preset) next).presetId, next);
        }
        Iterator it2 = arrayList2.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (Intrinsics.areEqual(packTabId(((EffectPack) obj).id), str)) {
                break;
            }
        }
        EffectPack effectPack = (EffectPack) obj;
        if (effectPack != null) {
            List effects = effectPack.effects;
            if (effects != null) {
                ArrayList arrayList6 = new ArrayList();
                for (Object obj4 : effects) {
                    Object obj5 = linkedHashMap.get((String) obj4);
                    if (obj5 != null) {
                        arrayList6.add(obj5);
                    }
                }
                return arrayList6;
            }
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static TabSelection resolveTab(String str, boolean z, boolean z2, boolean z3, ArrayList arrayList, ArrayList arrayList2, FieldSelector fieldSelector, Function1 lensDispatcher) {
        Intrinsics.checkNotNullParameter(str, "tab");
        if (z) {
            if (z3) {
                // Fall back to the created tab when the requested pack tab no longer exists
                String str2 = "\u0000created";
                if (!str.equals("\u0000favorites") && !str.equals("\u0000created")) {
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        if (Intrinsics.areEqual(packTabId(((EffectPack) it.next()).id), str)) {
                            str2 = str;
                            break;
                        }
                    }
                } else {
                    str2 = str;
                }
                if (!str2.equals(str)) {
                    return resolveTab("\u0000created", false, z2, z3, arrayList, arrayList2, fieldSelector, lensDispatcher);
                }
            }
            return new TabSelection(str, 1, true);
        }
        if (!z2 || !z3) {
            return new TabSelection(str, 1, false);
        }
        // Prefer created effects, then favorites, then the first pack with effects
        ArrayList arrayList3 = new ArrayList();
        for (Object obj : arrayList) {
            if (((Boolean) lensDispatcher.invoke(obj)).booleanValue()) {
                arrayList3.add(obj);
            }
        }
        if (!ItemUtils.excludePacks(arrayList3, arrayList2).isEmpty()) {
            return new TabSelection("\u0000created", 1, true);
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            if (((Boolean) fieldSelector.invoke(((Preset) it2.next()).presetId)).booleanValue()) {
                return new TabSelection("\u0000favorites", 1, true);
            }
        }
        String str3 = "\u0000created";
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            Object next2 = it3.next();
            if (!itemsForTab(packTabId(((EffectPack) next2).id), arrayList, arrayList2, fieldSelector, lensDispatcher, kotlin.collections.CollectionsKt.emptyList()).isEmpty()) {
                str3 = packTabId(((EffectPack) next2).id);
                break;
            }
        }
        return new TabSelection(str3, 1, true);
    }

    /**
     * The home list shown now as a ListTab: your own effects (localMode) are CREATED, the saved
     * feed (NUL + "saved") is FAVORITES, and any other feed has no camera tab (DRAFTS).
     */
    public static ListTab currentHomeTab(HomeView home) {
        if (home.localMode) {
            return ListTab.CREATED;
        }
        return "\u0000saved".equals(home.selectedTag) ? ListTab.FAVORITES : ListTab.DRAFTS;
    }

    public static String homeTabId(ListTab listTab) {
        Intrinsics.checkNotNullParameter(listTab, "home");
        int ordinal = listTab.ordinal();
        if (ordinal == 0) {
            return "\u0000created";
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                return "\u0000favorites";
            }
            throw new a6.b_2();
        }
        return null;
    }

    public static String resolveTargetTab(Preset preset, String str, String str2, ArrayList arrayList, Function1 valueCallback2, Function1 valueCallback22) {
        Intrinsics.checkNotNullParameter(preset, "item");
        Intrinsics.checkNotNullParameter(str2, "current");
        if (str != null && matchesTab(valueCallback2, preset, valueCallback22, arrayList, str)) {
            return str;
        }
        if (matchesTab(valueCallback2, preset, valueCallback22, arrayList, str2)) {
            return str2;
        }
        ArrayList packTabIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator packs = arrayList.iterator();
        while (packs.hasNext()) {
            packTabIds.add(packTabId(((EffectPack) packs.next()).id));
        }
        Iterator it = b6.l_2.V0(packTabIds, homeTabIds).iterator();
        while (it.hasNext()) {
            String str3 = (String) it.next();
            if (matchesTab(valueCallback2, preset, valueCallback22, arrayList, str3)) {
                return str3;
            }
        }
        return str2;
    }

    public static final boolean matchesTab(Function1 valueCallback2, Preset preset, Function1 valueCallback22, ArrayList arrayList, String str) {
        if (Intrinsics.areEqual(str, "\u0000favorites")) {
            return ((Boolean) valueCallback2.invoke(preset.presetId)).booleanValue();
        }
        if (Intrinsics.areEqual(str, "\u0000created")) {
            return ((Boolean) valueCallback22.invoke(preset)).booleanValue() && !ItemUtils.excludePacks(AppUtils.singletonList2(preset), arrayList).isEmpty();
        }
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            EffectPack effectPack = (EffectPack) it.next();
            if (Intrinsics.areEqual(packTabId(effectPack.id), str)) {
                List list = effectPack.effects;
                if (list == null || !list.contains(preset.presetId)) {
                    return false;
                }
                return true;
            }
        }
    }

    public static ArrayList buildTabEntries(ArrayList arrayList, String str, String str2) {
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(homeTabIds, 10));
        for (Object obj : homeTabIds) {
            String str3 = (String) obj;
            String label = Intrinsics.areEqual(str3, "\u0000favorites") ? str : str2;
            arrayList2.add(new Pair(str3, label));
        }
        ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (Object obj2 : arrayList) {
            EffectPack effectPack = (EffectPack) obj2;
            arrayList3.add(new Pair(packTabId(effectPack.id), effectPack.name));
        }
        return b6.l_2.V0(arrayList3, arrayList2);
    }

    public static ArrayList removeItemFromViews(List list, String str) {
        Intrinsics.checkNotNullParameter(list, "views");
        Intrinsics.checkNotNullParameter(str, "id");
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object obj : list) {
            PackData packData2 = (PackData) obj;
            PackData packData = packData2;
            ArrayList arrayList2 = packData2.effects;
            if (!arrayList2.isEmpty()) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(((Preset) it.next()).presetId, str)) {
                        String str2 = packData2.id;
                        String str3 = packData2.name;
                        String str4 = packData2.description;
                        String str5 = packData2.icon;
                        int max = Math.max(0, packData2.count - 1);
                        ArrayList arrayList3 = packData2.effects;
                        ArrayList arrayList4 = new ArrayList();
                        for (Object obj2 : arrayList3) {
                            if (!Intrinsics.areEqual(((Preset) obj2).presetId, str)) {
                                arrayList4.add(obj2);
                            }
                        }
                        packData = new PackData(str2, str3, str4, str5, max, arrayList4);
                        break;
                    }
                }
            }
            arrayList.add(packData);
        }
        return arrayList;
    }
}
