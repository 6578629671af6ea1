/*
 * Handles dialog clicks in three ways, chosen by kind: deleting a local draft through
 * MainActivity, picking a tag for HomeView from a list dialog, or passing a draft id to HomeView's
 * onDeleteDraft callback. callback and argument are cast per kind when the click happens, so a
 * listener built with the wrong types for its kind throws ClassCastException only once it is
 * clicked.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback callback;
    public final Object argument;

    public DialogClickListener(KeyEvent.Callback callback, Object argument, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                // Deletes a local draft and everything that refers to it
                MainActivity mainActivity = (MainActivity) this.callback;
                String id = (String) this.argument;
                ArrayList items = mainActivity.carouselItems;
                HashMap sessionMap = mainActivity.sessionMap;
                // Mode 0 opens the preferences file as private to the app.
                SharedPreferences prefs = mainActivity.getSharedPreferences("qualaza", 0);
                JSONArray keep = new JSONArray();
                // Rebuilds the "local" array without entries whose id equals the deleted one, and
                // entries that are not JSON objects are dropped too. If the stored text fails to
                // parse, keep stays empty, so the whole list is then saved as [].
                try {
                    JSONArray arr = new JSONArray(prefs.getString("local", "[]"));
                    int length = arr.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject o = arr.optJSONObject(j);
                        if (o != null && !Intrinsics.areEqual(o.optString("id"), id)) {
                            keep.put(o);
                        }
                    }
                } catch (Exception e) {
                }
                // apply writes in the background and does not report errors.
                prefs.edit().putString("local", keep.toString()).apply();
                ConcurrentHashMap cache = PreviewFiles.draftCache;
                // Failures while deleting the preview file are ignored, and a null file means
                // there is nothing to remove.
                try {
                    File file = PreviewFiles.previewFile(mainActivity, id);
                    if (file != null) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                // Maps the id to a freshly incremented counter value in the draft cache, replacing
                // any earlier value for it.
                PreviewFiles.draftCache.put(id, PreviewFiles.previewIdCounter.incrementAndGet());
                AuthService.clearMovieState(0, mainActivity, id);
                // Every session key whose value is this draft id is gathered first and removed
                // afterwards, so sessionMap is not changed while it is being iterated.
                LinkedHashMap matching = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) sessionMap.entrySet()) {
                    if (Intrinsics.areEqual((String) entry.getValue(), id)) {
                        matching.put(entry.getKey(), entry.getValue());
                    }
                }
                List keys = t2.j_2.g0(matching.keySet());
                if (!keys.isEmpty()) {
                    // Each matching key is removed from the session map, definitions, node names
                    // and carousel items. The carousel is refreshed only when at least one key
                    // matched.
                    for (String key : (List<String>) keys) {
                        sessionMap.remove(key);
                        mainActivity.definitions.remove(key);
                        mainActivity.nodeNames.remove(key);
                        items.remove(key);
                    }
                    mainActivity.getCarousel().setItems(items);
                }
                // Movie clips are cleared and the home view refreshed even when no session pointed
                // at the draft.
                MovieClips.clearMoviesForScopes(mainActivity, id);
                mainActivity.getHomeView().refresh(true);
                return;
            }
            case 1: {
                HomeView effectsPanel = (HomeView) this.callback;
                // i is the chosen row of a list dialog and indexes tags directly, so the list must
                // match the dialog's items in the same order.
                List tags = (List) this.argument;
                effectsPanel.selectedTag = (String) tags.get(i);
                effectsPanel.updateTagRow();
                effectsPanel.updateList();
                // After updateTagRow, collects the tag row's children by index so the selected one
                // can be found.
                ViewGroup tagRow = effectsPanel.tagRow;
                m3.b_2 range = h0.h_2.B(0, tagRow.getChildCount());
                ArrayList children = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    m3.c_2 rangeIterator = (m3.c_2) iterator;
                    if (!rangeIterator.hasNext()) {
                        break;
                    }
                    children.add(tagRow.getChildAt(rangeIterator.nextInt()));
                }
                int size = children.size();
                int index = 0;
                Object found;
                // Linear search: found ends as the first selected child, or null when none is
                // selected or the row is empty.
                do {
                    if (index >= size) {
                        found = null;
                        break;
                    }
                    found = children.get(index);
                    index++;
                } while (!((View) found).isSelected());
                View view = (View) found;
                if (view != null) {
                    // A scroll task is posted only when a selected tag exists. post defers it
                    // until the view's message queue runs it, after this click handler returns.
                    effectsPanel.tagRowScroll.post(new PagerTask(effectsPanel, 1));
                }
                return;
            }
            default: {
                HomeView effectsPanel2 = (HomeView) this.callback;
                String id2 = (String) this.argument;
                // Any other kind forwards the draft id to the panel's callback, and does nothing
                // when that callback is unset.
                kotlin.jvm.functions.Function1 onDeleteDraft = effectsPanel2.onDeleteDraft;
                if (onDeleteDraft != null) {
                    onDeleteDraft.invoke(id2);
                }
                return;
            }
        }
    }
}
