/*
 * Static helpers for the effects open in MainActivity, plus the report reasons. addOpenedItem and
 * closeTabsByAuthor keep several activity maps keyed by item id in step with the carousel list,
 * and refresh the carousel only when that list changes. openItem fetches a preset on a background
 * thread. loadGraphLater and setNodeParam run scripts in the activity's WebView that read or edit
 * the graphs it keeps in local storage.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import editor.LoadGraphRunnable;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class OpenedTabs
{
    /**
     * Eight pairs, each a fixed identifier and its display label, in a fixed-size list.
     */
    public static final List reportCategories = ArraysKt.asList(new Pair[]{
        new Pair("sexual", "Сексуальный контент"),
        new Pair("violence", "Насилие"),
        new Pair("hate", "Ненависть"),
        new Pair("harassment", "Травля"),
        new Pair("illegal", "Незаконное"),
        new Pair("spam", "Спам"),
        new Pair("copyright", "Чужие права"),
        new Pair("other", "Другое")
    });

    /**
     * Collects the ids of nodes whose type kind is "moviefilein". Returning a set drops duplicate
     * ids, and a graph without such nodes yields an empty set.
     */
    public static final Set<String> collectMovieIds(EffectGraph effectGraph)
    {
        List filesNodes = new ArrayList();
        for (Object element : (Iterable<NodeSpec>) effectGraph.nodes) {
            if (Objects.equals(AuthService.typeInfo(((NodeSpec) element).type).kind, "moviefilein")) {
                filesNodes.add(element);
            }
        }
        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(filesNodes, 10));
        for (Object file : filesNodes) {
            ids.add(((NodeSpec) file).id);
        }
        return CollectionsKt.toSet(ids);
    }

    /**
     * Appends one tappable option to container: a vertical row with a 16 sp title and a 12 sp
     * subtitle, padded 12 dp above and below. Its click goes to DispatchClickListener with the
     * dialog, index 2 and onClick.
     */
    public static final void addDialogOption(MainActivity mainActivity, LinearLayout container, AlertDialog alertDialog, String title, String subtitle, Function0 onClick)
    {
        LinearLayout row = new LinearLayout(mainActivity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setClickable(true);
        row.setPadding(0, (int) LayoutUtils.dpToPx(row, 12.0f), 0, (int) LayoutUtils.dpToPx(row, 12.0f));
        row.setOnClickListener(new DispatchClickListener(alertDialog, 2, onClick));
        TextView titleView = new TextView(mainActivity);
        titleView.setText(title);
        titleView.setTextColor(AppColors.white);
        titleView.setTextSize(16.0f);
        row.addView(titleView);
        TextView subtitleView = new TextView(mainActivity);
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(AppColors.white40);
        subtitleView.setTextSize(12.0f);
        row.addView(subtitleView);
        container.addView(row);
    }

    /**
     * Registers item.id in the definitions, tag and name maps, with the id mapping to itself in
     * tagsById, and clears its session entry. Example: an id "abc" not owned by the user is named
     * "remix:abc". A blank authorId is never stored.
     */
    public static final void addOpenedItem(MainActivity activity, EffectItem item, EffectGraph g)
    {
        ArrayList<String> list = activity.carouselItems;
        activity.definitions.put(item.id, g);
        HashMap<String, String> remoteIds = activity.tagsById;
        String remoteId = item.id;
        remoteIds.put(item.id, remoteId);
        HashMap<String, String> nodeNames = activity.nodeNames;
        String id = item.id;
        // Items that are not the user's own open as remixes
        String label = item.mine ? remoteId : "remix:".concat(remoteId);
        nodeNames.put(id, label);
        activity.sessionMap.remove(item.id);
        String authorId = item.authorId;
        if (!StringUtils.isBlank(authorId)) {
            activity.nodeAuthors.put(item.id, authorId);
        }
        // Reopening an item that is already in the carousel refreshes its maps but neither
        // duplicates the tab nor calls setItems.
        if (!list.contains(item.id)) {
            list.add(item.id);
            activity.getCarousel().setItems(list);
        }
    }

    /**
     * Closes every tab whose recorded author equals authorId and removes its entries from the
     * definition, tag, name and author maps.
     */
    public static final void closeTabsByAuthor(MainActivity activity, final String authorId)
    {
        ArrayList<String> list = activity.carouselItems;
        AuthService.dismissKeyboard(activity);
        HashMap<String, String> openedAuthorIds = activity.nodeAuthors;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry<String, String> entry : openedAuthorIds.entrySet()) {
            if (Objects.equals((String) entry.getValue(), authorId)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        // Ids are copied into a list first because the loop below removes entries from the very
        // map that was scanned.
        List<String> ids = CollectionsKt.toList(linkedHashMap.keySet());
        // With no matching tabs, the method returns before touching the carousel.
        if (ids.isEmpty()) {
            return;
        }
        for (String id : ids) {
            activity.definitions.remove(id);
            activity.tagsById.remove(id);
            activity.nodeNames.remove(id);
            openedAuthorIds.remove(id);
            list.remove(id);
        }
        activity.getCarousel().setItems(list);
    }

    /**
     * A startTime of 0 marks a first attempt: the current time becomes the start, the editor is
     * loaded and the script is posted with no delay. A non-zero startTime is kept as it is, and
     * the post waits 300 ms.
     */
    public static final void loadGraphLater(long startTime, MainActivity activity, String id, String name)
    {
        long t = startTime;
        if (t == 0)
            t = SystemClock.elapsedRealtime();
        if (startTime == 0)
            activity.loadEditor();
        // The script returns an empty string when the editor object is missing or parsing throws,
        // '0' when no stored entry with a graph has this id, and otherwise that graph as JSON.
        activity.getWebView().postDelayed(new LoadGraphRunnable(activity, androidx.activity.m_2.m("(function(id){ try{ if(!window.QualaZaEditor) return ''; var a=JSON.parse(localStorage.getItem('qualaza.local.v1')||'[]'); for(var i=0;i<a.length;i++){ if(a[i].id===id && a[i].graph) return JSON.stringify(a[i].graph); } return '0'; }catch(e){ return ''; } })(", AuthService.jsString(id), ")"), t, id, name), startTime != 0 ? 300L : 0L);
    }

    public static final void openItem(final MainActivity mainActivity, final EffectItem effectItem)
    {
        Toast.makeText(mainActivity, Translations.translate("\u041e\u0442\u043a\u0440\u044b\u0432\u0430\u044e \u00ab") + effectItem.id + "\u00bb\u2026", Toast.LENGTH_SHORT).show();
        String token = PresetStore.qualaZaToken;
        String remoteId = effectItem.id;
        double version = effectItem.updatedAt;
        UiBiConsumer onLoaded = new UiBiConsumer(mainActivity, effectItem, 0);
        // Loading runs on a new thread with the item's updatedAt passed as the version, and
        // UiBiConsumer receives the result.
        new Thread(new PresetLoadTask(remoteId, version, onLoaded)).start();
    }

    /**
     * Sets one parameter on every node with nodeId in every stored entry matching id, creating
     * params when absent, and writes storage back only if something changed. The script returns
     * '1', '0' or an empty string on error, and ScriptResultCallback2 receives that together with
     * all the arguments. value enters the script as Java's float text, so 0.5f becomes 0.5.
     */
    public static final void setNodeParam(final float value, final int index, MainActivity activity, String id, String nodeId, String key)
    {
        activity.getWebView().evaluateJavascript("(function(id,nid,k,v){ try{ if(!window.QualaZaEditor) return ''; var a=JSON.parse(localStorage.getItem('qualaza.local.v1')||'[]'), ok=false; for(var i=0;i<a.length;i++){ if(a[i].id!==id||!a[i].graph) continue; var ns=a[i].graph.nodes||[]; for(var j=0;j<ns.length;j++){ if(ns[j].id===nid){ ns[j].params=ns[j].params||{}; ns[j].params[k]=v; ok=true; } } } if(ok) localStorage.setItem('qualaza.local.v1', JSON.stringify(a)); return ok?'1':'0'; }catch(e){ return ''; } })(" + AuthService.jsString(id) + "," + AuthService.jsString(nodeId) + "," + AuthService.jsString(key) + "," + value + ")", new ScriptResultCallback2(value, index, activity, id, nodeId, key));
    }
}
