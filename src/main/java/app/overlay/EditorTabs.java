package app.overlay;

import android.os.Handler;
import android.os.SystemClock;

import com.qualaza.app.MainActivity;

import app.actions.MemoryTrimTask;
import app.actions.OverlayAction;
import app.actions.UiActionTask;
import app.author.Preset;
import app.author.PresetRepository;
import app.gallery.CaptureResult2;
import gallery.ProgressOverlay;
import app.image.BitmapLoader;
import app.media.OverlayView;
import app.media2.MovieCache;
import app.pack.EffectPack;
import app.pack.EffectStrings;
import app.pack.PackData;
import app.pack.Page;
import app.pack.PageStack;
import app.ui.EffectCarousel;
import app.ui.HistoryBuffer;
import app.ui.HomeView;
import app.ui.ItemUtils;
import app.ui.Refresh;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.util.AppUtils;
import app.ui.NodeSpec;
import app.ui.EffectGraph;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class EditorTabs {
    public static final WeakHashMap viewersByActivity = new WeakHashMap();
    public static final a6.j_2 mainHandler;

    static {
        SourceSupplier handlerSupplier = new SourceSupplier(0);
        mainHandler = new a6.j_2(handlerSupplier);
    }

    public static final void openItem(MainActivity activity, Preset item, EffectGraph effect) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        ArrayList openIds = activity.carouselItems;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(effect, "g");
        Map openEffects = activity.definitions;
        String name = item.name;
        openEffects.put(name, effect);
        activity.tagsById.put(name, item.presetId);
        activity.nodeNames.put(name, keyFor(item));
        activity.sessionMap.remove(name);
        String authorId = item.authorId;
        if (!x6.h_2.x0(authorId)) {
            activity.nodeAuthors.put(name, authorId);
        }
        if (!openIds.contains(name)) {
            openIds.add(name);
            activity.getCarousel().setItems(openIds);
        }
    }

    public static final void setPacks(MainActivity activity, List list) {
        boolean wasLoaded = activity.itemsLoaded;
        activity.itemsLoaded = true;
        if (list.equals(activity.packs) && wasLoaded) {
            return;
        }
        activity.packs = list;
        CameraScreen.syncCameraStateWith(activity, null, 3);
    }

    public static final void restoreTab(MainActivity activity) {
        Preset item;
        String selectedId;
        HashMap openPresetIds = activity.tagsById;
        HistoryBuffer history = TabsKt.historyBuffer;
        String tab = TabsKt.homeTabId(TabsKt.currentHomeTab(activity.getHome()));
        if (tab != null) {
            List list;
            if (tab.equals("\u0000created") && activity.hasTabs()) {
                if (!activity.createdMode) {
                    HomeView home = activity.getHome();
                    list = TabsKt.orderByStored(ItemUtils.excludePacks(home.getPinnedItems(), home.packs), activity.getHomeCards());
                } else {
                    ArrayList distinctShots = CameraScreen.collectDistinctShots(activity);
                    ArrayList tabItems = CameraScreen.collectTabItems(activity);
                    FieldSelector sortKeySelector = new FieldSelector(25);
                    list = TabsKt.itemsForTab("\u0000created", distinctShots, tabItems, sortKeySelector, new FieldSelector(26), activity.getHomeCards());
                }
                String selectedName = activity.getCarousel().getSelectedId();
                if (selectedName != null) {
                    selectedId = (String)openPresetIds.get(selectedName);
                } else {
                    selectedId = null;
                }
                if (selectedId == null || list.isEmpty()) {
                    item = (Preset)b6.l_2.M0(list);
                } else {
                    Iterator iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            item = (Preset)b6.l_2.M0(list);
                            break;
                        }
                        if (Intrinsics.areEqual(((Preset)iterator.next()).presetId, selectedId)) {
                            item = null;
                            break;
                        }
                    }
                }
                CameraScreen.saveCameraTab(activity, "\u0000created");
                if (item == null) {
                    CameraScreen.syncCameraStateWith(activity, null, 2);
                    return;
                }
                CameraScreen.syncCameraState(activity, false, item);
                CameraScreen.activateItem(activity, item, activity.getEffectStrip().selected, true);
                return;
            }
            if (tab.equals(activity.currentTab)) {
                return;
            }
            if (!activity.hasTabs()) {
                CameraScreen.saveCameraTab(activity, tab);
                return;
            }
            ArrayList distinctShots2 = CameraScreen.collectDistinctShots(activity);
            ArrayList tabItems2 = CameraScreen.collectTabItems(activity);
            FieldSelector sortKeySelector2 = new FieldSelector(23);
            list = TabsKt.itemsForTab(tab, distinctShots2, tabItems2, sortKeySelector2, new FieldSelector(24), activity.getHomeCards());
            String selectedName2 = activity.getCarousel().getSelectedId();
            if (selectedName2 != null) {
                selectedId = (String)openPresetIds.get(selectedName2);
            } else {
                selectedId = null;
            }
            if (list.isEmpty()) {
                item = (Preset)b6.l_2.M0(list);
            } else {
                Iterator iterator2 = list.iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        item = (Preset)b6.l_2.M0(list);
                        break;
                    }
                    if (Intrinsics.areEqual(((Preset)iterator2.next()).presetId, selectedId)) {
                        item = null;
                        break;
                    }
                }
            }
            if (item == null) {
                CameraScreen.saveCameraTab(activity, tab);
                CameraScreen.syncCameraStateWith(activity, null, 2);
                return;
            }
            CameraScreen.onTabSelected(activity, tab);
        }
    }

    public static final void closeAuthorItems(MainActivity activity, String authorId) {
        ArrayList openIds = activity.carouselItems;
        Intrinsics.checkNotNullParameter(authorId, "authorId");
        CameraScreen.syncCameraStateWith(activity, null, 3);
        HashMap openAuthorIds = activity.nodeAuthors;
        Intrinsics.checkNotNullParameter(openAuthorIds, "openedAuthorIds");
        LinkedHashMap targetMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>)openAuthorIds.entrySet()) {
            if (Intrinsics.areEqual((String)entry.getValue(), authorId)) {
                targetMap.put(entry.getKey(), entry.getValue());
            }
        }
        List itemsToClose = b6.l_2.h1(targetMap.keySet());
        if (itemsToClose.isEmpty()) {
            return;
        }
        for (String id : (List<String>)itemsToClose) {
            activity.definitions.remove(id);
            activity.tagsById.remove(id);
            activity.nodeNames.remove(id);
            openAuthorIds.remove(id);
            openIds.remove(id);
        }
        activity.getCarousel().setItems(openIds);
    }

    public static final void closeRelatedItems(MainActivity activity, String id, String name) {
        ArrayList openIds = activity.carouselItems;
        Set set = activity.definitions.keySet();
        Intrinsics.checkNotNullExpressionValue(set, "<get-keys>(...)");
        Iterable iterable = b6.l_2.l1(b6.l_2.V0(set, openIds));
        HashMap openPresetIds = activity.tagsById;
        Set set2 = activity.sessionMap.keySet();
        Intrinsics.checkNotNullExpressionValue(set2, "<get-keys>(...)");
        Intrinsics.checkNotNullParameter(openPresetIds, "openedIds");
        Intrinsics.checkNotNullParameter(id, "id");
        ArrayList list = new ArrayList();

        for (Object element : iterable) {
            String key = (String)element;

            boolean shouldRemove;
            String presetId = (String)openPresetIds.get(key);
            if (presetId != null) {
                shouldRemove = presetId.equals(id);
            } else {
                shouldRemove = !set2.contains(key) && name != null && Intrinsics.areEqual(key, name);
            }

            if (shouldRemove) {
                list.add(element);
            }
        }

        if (!list.isEmpty()) {
            closeItems(activity, list);
        }
    }

    public static final void closeItems(MainActivity activity, ArrayList idsToClose) {
        EffectCarousel carousel = activity.getCarousel();
        ArrayList openIds = activity.carouselItems;
        String selected = carousel.getSelectedId();
        Iterator iterator = idsToClose.iterator();

        while(iterator.hasNext()) {
            String id = (String)iterator.next();
            activity.definitions.remove(id);
            activity.tagsById.remove(id);
            activity.nodeNames.remove(id);
            activity.nodeAuthors.remove(id);
            openIds.remove(id);
        }

        activity.getCarousel().setItems(openIds);
        String stillSelected;
        if (selected != null && !idsToClose.contains(selected)) {
            stillSelected = selected;
        } else {
            stillSelected = null;
        }

        EffectCarousel carousel2 = activity.getCarousel();
        int index = 0;
        if (stillSelected != null) {
            index = openIds.indexOf(stillSelected) + 1;
        }

        carousel2.scrollTo(index);
        if (selected != null && stillSelected == null) {
            activity.openNode((String)null);
        }

    }

    public static final void removeItemById(MainActivity activity, String id, String name) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(id, "id");
        closeRelatedItems(activity, id, name);
        MovieCache.clearScopes(activity, id, "remix:".concat(id));
        recordRecentId(activity, id);
    }

    public static final void deleteItem(MainActivity activity, Preset item) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        String presetId = item.presetId;
        closeRelatedItems(activity, presetId, null);
        recordRecentId(activity, presetId);
        PresetRepository repository = PresetRepository.INSTANCE;
        String message = (String)EffectStrings.deletedMessageAuto(false).message;
        int flags = 58;
        ViewHelper.showToast(activity, message, null, null, null, null, false, 3500L, flags);
        activity.getHome().reloadPanel(true);
        syncIfDue(activity);
    }

    public static final void resetOpenTabs(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Iterable iterable = activity.getHome().itemList;
        ArrayList lockedHomeItems = new ArrayList();

        for (Object element : iterable) {
            if (((Preset)element).locked) {
                lockedHomeItems.add(element);
            }
        }

        Iterable iterable2 = activity.allItems;
        ArrayList lockedAllItems = new ArrayList();

        for (Object element : iterable2) {
            if (((Preset)element).locked) {
                lockedAllItems.add(element);
            }
        }

        ArrayList mergedLocked = b6.l_2.V0(lockedAllItems, lockedHomeItems);
        HomeView home = activity.getHome();
        Iterable iterable3 = home.itemList;
        Intrinsics.checkNotNullParameter(iterable3, "items");
        ArrayList unlockedHome = new ArrayList();

        for (Object element : iterable3) {
            if (!((Preset)element).locked) {
                unlockedHome.add(element);
            }
        }

        ArrayList unpinned = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(unlockedHome, 10));
        Iterator iterator3 = unlockedHome.iterator();

        while(iterator3.hasNext()) {
            Preset item = (Preset)iterator3.next();
            if (item.pinned) {
                Preset copy2 = new Preset(item.presetId, item.name, item.authorName, item.version, false, item.rating, item.authorId, item.category, item.tags, item.description, item.packName, item.locked, item.deprecated);
                item = copy2;
            }

            unpinned.add(item);
        }

        home.itemList = unpinned;
        home.refreshFilter();
        home.forceShowAll = false;
        home.animating = true;
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        home.packs = emptyList;
        CaptureResult2 holder = home.adapterHolder;
        holder.items = emptyList;
        holder.dirty = false;
        home.loadCounter++;
        home.previewCache.clear();
        home.refresh(false);
        Iterable iterable4 = activity.allItems;
        Intrinsics.checkNotNullParameter(iterable4, "items");
        ArrayList unlockedAll = new ArrayList();

        for (Object element : iterable4) {
            if (!((Preset)element).locked) {
                unlockedAll.add(element);
            }
        }

        activity.allItems = unlockedAll;
        activity.getSharedPreferences("qualaza", 0).edit().remove("cameraTab").apply();
        activity.currentTab = "\u0000created";
        activity.pendingTabSwitch = false;
        activity.createdMode = false;
        activity.itemsLoaded = false;
        activity.packs = emptyList;
        activity.packOrder = emptyList;
        activity.transitioning = false;
        activity.selectedPack = (PackData)null;
        activity.pendingPacks = emptyList;
        activity.sessionId++;
        activity.refreshing = false;
        activity.lastRefreshMs = 0L;
        if (activity.hasTabs()) {
            HistoryBuffer history = TabsKt.historyBuffer;
            ArrayList tabItems = CameraScreen.collectTabItems(activity);
            String favoritesLabel = Strings.localize("Избранное");
            String createdLabel = Strings.localize("Созданные");
            ArrayList tabEntries = TabsKt.buildTabEntries(tabItems, favoritesLabel, createdLabel);
            TabStripView tabs = activity.getCameraTabs();
            String currentTab = activity.currentTab;
            int unsetIndex = TabStripView.UNSET_INDEX;
            tabs.setTabs(currentTab, tabEntries, true);
            TabStripView2 tabs2 = activity.getCameraTabsColumn();
            String currentTab2 = activity.currentTab;
            int initialIndex = TabStripView2.INITIAL_INDEX;
            tabs2.setTabs(currentTab2, tabEntries, true);
        }

        ArrayList openIds = activity.carouselItems;
        Set set = activity.definitions.keySet();
        Intrinsics.checkNotNullExpressionValue(set, "<get-keys>(...)");
        Iterable iterable6 = b6.l_2.l1(b6.l_2.V0(set, openIds));
        HashMap openPresetIds = activity.tagsById;
        Set set2 = activity.sessionMap.keySet();
        Intrinsics.checkNotNullExpressionValue(set2, "<get-keys>(...)");
        Intrinsics.checkNotNullParameter(openPresetIds, "openedIds");
        HashSet lockedIds = new HashSet();
        Iterator iterator6 = mergedLocked.iterator();

        while(iterator6.hasNext()) {
            lockedIds.add(((Preset)iterator6.next()).presetId);
        }

        HashSet lockedNames = new HashSet();
        Iterator iterator7 = mergedLocked.iterator();

        while(iterator7.hasNext()) {
            lockedNames.add(((Preset)iterator7.next()).name);
        }

        ArrayList toClose = new ArrayList();

        for (Object element : iterable6) {
            String key = (String)element;
            String presetId = (String)openPresetIds.get(key);
            boolean shouldRemove;
            if (presetId != null) {
                shouldRemove = lockedIds.contains(presetId);
            } else if (set2.contains(key)) {
                shouldRemove = false;
            } else {
                shouldRemove = lockedNames.contains(key);
            }

            if (shouldRemove) {
                toClose.add(element);
            }
        }

        if (!toClose.isEmpty()) {
            closeItems(activity, toClose);
        }

        CameraScreen.syncCameraStateWith(activity, null, 3);
    }

    public static final void recordRecentId(MainActivity activity, String id) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(id, "id");
        HistoryBuffer history = TabsKt.historyBuffer;
        synchronized (history) {
            history.items.add(id);
            ++history.unread;
            if (history.items.size() > 256) {
                history.items.remove(0);
            }
        }

        Iterable iterable = activity.allItems;
        ArrayList allItems = new ArrayList();
        Iterator iterator2 = iterable.iterator();

        while(iterator2.hasNext()) {
            Preset entry = (Preset)iterator2.next();
            if (!Intrinsics.areEqual(entry.presetId, id)) {
                allItems.add(entry);
            }
        }

        activity.allItems = allItems;
        HistoryBuffer history2 = TabsKt.historyBuffer;
        Iterable iterable2 = activity.packs;
        Intrinsics.checkNotNullParameter(iterable2, "packs");
        ArrayList packs = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator iterator3 = iterable2.iterator();

        while(iterator3.hasNext()) {
            EffectPack packEntry = (EffectPack)iterator3.next();
            if (packEntry.effects.contains(id)) {
                Iterable effects = packEntry.effects;
                ArrayList remaining = new ArrayList();
                Iterator iterator6 = effects.iterator();

                while(iterator6.hasNext()) {
                    Object element = iterator6.next();
                    if (!Intrinsics.areEqual((String)element, id)) {
                        remaining.add(element);
                    }
                }

                byte copyMask = 11;

                packEntry = EffectPack.copy(packEntry, (String)null, remaining, copyMask);
            }

            packs.add(packEntry);
        }

        activity.packs = packs;
        HistoryBuffer history3 = TabsKt.historyBuffer;
        activity.packOrder = TabsKt.removeItemFromViews(activity.packOrder, id);
        PackData selected = activity.selectedPack;
        PackData remainingPack;
        if (selected != null) {
            List filtered = TabsKt.removeItemFromViews(kotlin.collections.CollectionsKt.listOf(selected), id);
            remainingPack = (PackData)b6.l_2.L0(filtered);
        } else {
            remainingPack = null;
        }

        activity.selectedPack = remainingPack;
        activity.lastRefreshMs = 0L;
        if (activity.hasTabs()) {
            WeakHashMap viewers = viewersByActivity;
            Boolean marker = Boolean.TRUE;
            // Posts only when the activity was not already flagged.
            if (!Intrinsics.areEqual(viewers.put(activity, marker), marker)) {
                Handler handler = (Handler)mainHandler.getValue();
                Runnable task = new UiActionTask(28, activity);
                handler.post(task);
            }
        }

    }

    public static final Set collectMovieIds(EffectGraph g) {
        Intrinsics.checkNotNullParameter(g, "g");
        Iterable entries = g.nodes;
        ArrayList movieEntries = new ArrayList();

        for (Object element : entries) {
            NodeSpec entry = (NodeSpec)element;
            if (Intrinsics.areEqual(AppUtils.parseTypeSpec(entry.type).getSecond(), "moviefilein")) {
                movieEntries.add(element);
            }
        }

        ArrayList ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(movieEntries, 10));
        Iterator iterator = movieEntries.iterator();

        while(iterator.hasNext()) {
            ids.add(((NodeSpec)iterator.next()).id);
        }

        return b6.l_2.l1(ids);
    }

    /** Shows the item's own page on the pack pages (after its download failed). */
    public static final void openPreset(MainActivity activity, Preset item) {
        PageStack pages = activity.getPackPages();
        PageStack.pushDefault(pages, new OverlayView(pages, item.presetId, item), 6);
    }

    public static final String keyFor(Preset item) {
        Intrinsics.checkNotNullParameter(item, "item");
        String presetId = item.presetId;
        return item.pinned ? presetId : "remix:" + presetId;
    }

    public static void openItemWithDefaults(MainActivity activity, Preset item, String targetId, Page page, Function0 callback, String origin, int defaults) {
        String chosenTarget = (defaults & 2) != 0 ? null : targetId;
        Page chosenPage = (defaults & 4) != 0 ? null : page;
        Function0 onCancel;
        if ((defaults & 8) != 0) {
            onCancel = new SourceSupplier(1);
        } else {
            onCancel = callback;
        }
        String chosenOrigin = (defaults & 16) != 0 ? null : origin;

        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        int requestId = activity.movieRequests + 1;
        activity.movieRequests = requestId;
        int stateFlags = buildStateFlags(activity);
        ProgressOverlay overlay = CameraScreen.showLoadingOverlay(activity, item.name, null, new OverlayAction(requestId, activity, 6));
        PresetRepository repository = PresetRepository.INSTANCE;
        PresetRepository.startDownload(item.presetId, item.rating,
                new ResultDispatcher(activity, overlay, requestId, stateFlags, onCancel, item, chosenTarget, chosenOrigin, chosenPage),
                new RunOnUiAction(requestId, stateFlags, activity, overlay, item, onCancel));
    }

    public static final void fetchGraphJson(final int requestId, final int flags, long startedAt, final MainActivity activity, final String id, final String name, final boolean isDraft) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        long backoffMs = 0L;

        long now = startedAt == 0L ? SystemClock.elapsedRealtime() : startedAt;
        int currentId = activity.webRequests;
        if (!isStillCurrent(activity.isDestroyed() || activity.isFinishing(), requestId, currentId, flags, buildStateFlags(activity))) {
            return;
        }

        if (startedAt == 0L) {
            activity.loadEditor();
        }

        String key = isDraft ? "qualaza.drafts.v2" : "qualaza.local.v1";
        String js = "(function(id){ try{ if(!window.QualaZaEditor) return ''; var a=JSON.parse(localStorage.getItem('" + key + "')||'[]'); for(var i=0;i<a.length;i++){ if(a[i].id===id && a[i].graph) return JSON.stringify(a[i].graph); } return '0'; }catch(e){ return ''; } })(" + BitmapLoader.toQuotedString(id) + ")";

        long then = now;
        activity.getWebView().postDelayed(new ScriptEvalTask(activity, js, requestId, flags, then, id, name, isDraft),
                startedAt != 0L ? 300L : backoffMs);
    }

    public static void reloadGraph(int defaults, MainActivity activity, String id, String name) {
        boolean isDraft = (defaults & 8) == 0;
        int requestId = ++activity.webRequests;
        int stateFlags = buildStateFlags(activity);
        fetchGraphJson(requestId, stateFlags, 0L, activity, id, name, isDraft);
    }

    public static final boolean isStillCurrent(boolean gone, int requestId, int currentId, int flags, int currentFlags) {

        return !gone && requestId == currentId && flags == currentFlags;
    }

    public static final void setNodeParam(float value, int requestId, MainActivity activity, String draftId, String nodeId, String paramKey) {
        Intrinsics.checkNotNullParameter(nodeId, "nodeId");
        String quotedDraftId = BitmapLoader.toQuotedString(draftId);
        String quotedNodeId = BitmapLoader.toQuotedString(nodeId);
        String quotedKey = BitmapLoader.toQuotedString(paramKey);
        String js =
                "(function(id,nid,k,v){ try{ if(!window.QualaZaEditor) return ''; var a=JSON.parse(localStorage.getItem('qualaza.local.v1')||'[]'), ok=false; for(var i=0;i<a.length;i++){ if(a[i].id!==id||!a[i].graph) continue; var ns=a[i].graph.nodes||[]; for(var j=0;j<ns.length;j++){ if(ns[j].id===nid){ ns[j].params=ns[j].params||{}; ns[j].params[k]=v; ok=true; } } } if(ok) localStorage.setItem('qualaza.local.v1', JSON.stringify(a)); return ok?'1':'0'; }catch(e){ return ''; } })("
                + quotedDraftId + "," + quotedNodeId + "," + quotedKey + "," + value + ")";
        activity.getWebView().evaluateJavascript(js, new RetryingScriptCallback(value, requestId, activity, draftId, nodeId, paramKey));
    }

    public static final void syncIfDue(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (activity.refreshing) {
            return;
        }

        long lastRefresh = activity.lastRefreshMs;
        long now = SystemClock.elapsedRealtime();

        if (lastRefresh != 0L && now - lastRefresh < 60000L) {
            return;
        }

        activity.refreshing = true;
        int sessionId = activity.sessionId;
        int dataVersion;
        HistoryBuffer helper = TabsKt.historyBuffer;
        synchronized (helper) {
            dataVersion = helper.unread;
        }

        Thread memoryTrim = new Thread(new MemoryTrimTask(activity, sessionId, 2));
        memoryTrim.start();
        PresetRepository repository = PresetRepository.INSTANCE;
        Refresh refresh = new Refresh(activity, sessionId, dataVersion, 1);
        PresetRepository.refreshAsync((kotlin.jvm.functions.Function2) refresh);
    }

    // One bit per visible panel or mode.
    public static final int buildStateFlags(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        int flags = 0;

        boolean accountsVisible = !activity.getAccountPages().pageStack.isEmpty();
        boolean packsVisible = activity.getPackPages().hasPages();
        boolean settingsVisible = activity.getSettings().getVisibility() == 0;
        boolean shareMode = activity.hasPendingShare;
        boolean homeVisible = activity.getHome().getVisibility() == 0;
        flags |= (accountsVisible ? 1 : 0);
        flags |= ((packsVisible ? 1 : 0) << 1);
        flags |= ((settingsVisible ? 1 : 0) << 2);
        flags |= ((shareMode ? 1 : 0) << 3);
        flags |= ((homeVisible ? 1 : 0) << 4);
        return flags;
    }


}
