/*
 * Turns MainActivity's two-argument callbacks into one Function2 whose kind picks the action. Kind
 * 1 rewrites a parameter in the renderer's pending or last effect graph, then refreshes the
 * parameter pill and the stored definition. Kind 2 sends the same parameter change through
 * OpenedTabs. The other kinds post UI tasks, show dialogs or toasts, filter effect lists by hidden
 * authors, or open, load or delete effects. Each branch casts both arguments to the types it
 * expects, so a kind paired with other argument types throws ClassCastException. Kind 6 returns a
 * Boolean; the others return Unit.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import app.camera.SettingsActionTask;
import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function2;

public final class MainActivityActions implements Function2 {
    /**
     * Selects the branch in invoke: 0 through 10 each have a case, and any other value falls to
     * the default, which opens an effect with the flag set to true.
     */
    public final int kind;

    public final MainActivity activity;

    public MainActivityActions(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 takes an Integer and a Boolean and hands them to a ResponseErrorHandler,
                // which runs on the UI thread whatever thread invokes this.
                this.activity.runOnUiThread(new ResponseErrorHandler(((Integer) obj).intValue(), ((Boolean) obj2).booleanValue(), this.activity));
                return kotlin.Unit.INSTANCE;
            case 1:
                MainActivity mainActivity = this.activity;
                ParamItem p = (ParamItem) obj;
                float floatValue = ((Float) obj2).floatValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p, "p");
                VisionRenderer visionRenderer = mainActivity.getRenderer();
                String nodeId = p.nodeId;
                String subtitle = p.subtitle;
                float f = p.centerX;
                float f2 = p.centerY;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nodeId, "nodeId");
                // The edit applies to the pending graph if there is one, otherwise to the last
                // graph; with neither, updatedGraph stays null and nothing below changes.
                EffectGraph effectGraph = visionRenderer.pendingGraph;
                EffectGraph updatedGraph;
                if (effectGraph == null && (effectGraph = visionRenderer.lastGraph) == null) {
                    updatedGraph = null;
                } else {
                    Iterable nodes = effectGraph.nodes;
                    // Finds the first node whose id equals nodeId. obj is reused as the loop
                    // variable, but the ParamItem was already captured in p, so its fields read
                    // above are unaffected.
                    Iterator it = nodes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((NodeSpec) obj).id, nodeId)) {
                            break;
                        }
                    }
                    NodeSpec nodeSpec = (NodeSpec) obj;
                    // The value is applied only if the node exists and lists subtitle among its
                    // camParams; otherwise the graph is kept as it is.
                    if (nodeSpec != null && nodeSpec.camParams.contains(subtitle)) {
                        // The parameter must also appear, with the same node id and subtitle, in
                        // the item list derived from this graph; the first match is used.
                        ArrayList paramItems = AuthService.paramItems(effectGraph);
                        int size = paramItems.size();
                        int i2 = 0;
                        while (true) {
                            if (i2 >= size) {
                                obj = null;
                                break;
                            }
                            obj = paramItems.get(i2);
                            i2++;
                            ParamItem paramItem = (ParamItem) obj;
                            if (kotlin.jvm.internal.Intrinsics.areEqual(paramItem.nodeId, nodeId) && paramItem.subtitle.equals(subtitle)) {
                                break;
                            }
                        }
                        // Only a known, finite value is clamped into the graph
                        if (((ParamItem) obj) != null && Math.abs(floatValue) <= Float.MAX_VALUE) {
                            // The value passed here, with p's centerX and centerY, is what gets
                            // stored. NaN and infinities never reach this line, because Math.abs
                            // of them fails the test above.
                            float coerceIn = h0.h_2.e(floatValue, f, f2);
                            // Builds a new node list in the same order: only nodes with id nodeId
                            // are replaced, and every other node is carried over as the same
                            // object.
                            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nodes, 10));
                            for (Object obj3 : nodes) {
                                NodeSpec nodeSpec2 = (NodeSpec) obj3;
                                if (kotlin.jvm.internal.Intrinsics.areEqual(nodeSpec2.id, nodeId)) {
                                    String str = nodeSpec2.id;
                                    String str2 = nodeSpec2.type;
                                    List list = nodeSpec2.inputs;
                                    // The params map is copied before the put, so the old graph's
                                    // node keeps its previous value while the new node gets the
                                    // new one.
                                    HashMap hashMap = new HashMap(nodeSpec2.params);
                                    hashMap.put(subtitle, Float.valueOf(coerceIn));
                                    nodeSpec2 = new NodeSpec(str, str2, list, hashMap, nodeSpec2.bindings, nodeSpec2.caption, nodeSpec2.texts, nodeSpec2.camParams);
                                }
                                arrayList.add(nodeSpec2);
                            }
                            // Only this path creates a new EffectGraph, keeping the same output;
                            // every no-change path above reuses effectGraph itself.
                            updatedGraph = new EffectGraph(arrayList, effectGraph.output);
                        } else {
                            updatedGraph = effectGraph;
                        }
                    } else {
                        updatedGraph = effectGraph;
                    }
                    // Reference equality tells the two outcomes apart. An unchanged graph turns
                    // updatedGraph into null, so neither setGraph nor the UI refresh below runs.
                    // For example, if node "a" lacks "gain" in its camParams, the call ends here
                    // with nothing updated.
                    if (updatedGraph == effectGraph) {
                        updatedGraph = null;
                    } else {
                        visionRenderer.setGraph(updatedGraph);
                    }
                }
                if (updatedGraph != null) {
                    // camPill is a late-initialized field; reaching this before it is set throws
                    // UninitializedPropertyAccessException.
                    ParamSelectorView paramSelectorView = mainActivity.camPill;
                    if (paramSelectorView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("camPill");
                        throw null;
                    }
                    // The pill's items are rebuilt from the new graph, so they show the value just
                    // stored.
                    paramSelectorView.setParams(AuthService.paramItems(updatedGraph));
                    String selectedId = mainActivity.getCarousel().getSelectedId();
                    // definitions is only updated for an id it already holds; a new id is
                    // never added here.
                    if (selectedId != null && mainActivity.definitions.containsKey(selectedId)) {
                        mainActivity.definitions.put(selectedId, updatedGraph);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                MainActivity mainActivity2 = this.activity;
                ParamItem p2 = (ParamItem) obj;
                float floatValue2 = ((Float) obj2).floatValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p2, "p");
                mainActivity2.getClass();
                // With no selected carousel item, nothing is sent.
                String selectedId2 = mainActivity2.getCarousel().getSelectedId();
                if (selectedId2 != null) {
                    HashMap hashMap2 = mainActivity2.sessionMap;
                    HashMap hashMap3 = mainActivity2.nodeNames;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hashMap2, "localIds");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hashMap3, "scopes");
                    String str3 = (String) hashMap2.get(selectedId2);
                    // The value is sent only when the selected id has a session id and nodeNames
                    // maps that id to the same value; the call starts at attempt 0.
                    if (!(str3 == null || !kotlin.jvm.internal.Intrinsics.areEqual(hashMap3.get(selectedId2), str3))) {
                        OpenedTabs.setNodeParam(floatValue2, 0, mainActivity2, str3, p2.nodeId, p2.subtitle);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                Activity activity = this.activity;
                List list2 = (List) obj;
                String str4 = (String) obj2;
                String str5 = PresetStore.qualaZaToken;
                // listLoading is read once, before filtering, and handed to the UI task together
                // with the result.
                boolean z = PresetStore.listLoading;
                ArrayList filtered = null;
                // A null list stays null and is posted as null. Otherwise items keep their
                // original order and are dropped only when their author is hidden.
                if (list2 != null) {
                    filtered = new ArrayList();
                    for (Object obj4 : list2) {
                        EffectItem effectItem = (EffectItem) obj4;
                        String str6 = effectItem.authorId;
                        // When p3.c_2.b0 holds for the author id, the item is kept without a
                        // lookup. Otherwise it is dropped if that id is in the hiddenAuthors set,
                        // which is read from preferences and parsed again for each item. With no
                        // preferences object, null is parsed.
                        if (!p3.c_2.b0(str6)) {
                            SharedPreferences sharedPreferences = PrefsHolder.prefs;
                            if (AuthService.parseStringSet(sharedPreferences != null ? sharedPreferences.getString("hiddenAuthors", null) : null).contains(str6)) {
                                continue;
                            }
                        }
                        filtered.add(obj4);
                    }
                }
                // The filtered list goes to the UI thread as a MainActivityTask of kind 2.
                activity.runOnUiThread(new MainActivityTask(activity, filtered, z, 2));
                return kotlin.Unit.INSTANCE;
            case 4:
                Activity activity2 = this.activity;
                String str7 = (String) obj;
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                int i4 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str7, "token");
                // Kind 4 forwards the token and the flag to a MainActivityTask of kind 3 on the UI
                // thread.
                activity2.runOnUiThread(new MainActivityTask(activity2, str7, booleanValue, 3));
                return kotlin.Unit.INSTANCE;
            case 5: {
                MainActivity mainActivity5 = this.activity;
                String nodeId2 = (String) obj;
                SurfaceTexture texture = (SurfaceTexture) obj2;
                int i5 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nodeId2, "nodeId");
                // The texture is only null-checked; just the node id reaches the posted task.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(texture, "<unused var>");
                mainActivity5.runOnUiThread(new ActivityActionTask(2, mainActivity5, nodeId2));
                return kotlin.Unit.INSTANCE;
            }
            case 6:
                MainActivity mainActivity6 = this.activity;
                String str8 = (String) obj;
                String str9 = (String) obj2;
                int i6 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str8, "outcome");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str9, "human");
                // A finishing or destroyed activity gets no dialog or toast, and the call returns
                // false.
                if (mainActivity6.isFinishing() || mainActivity6.isDestroyed()) {
                    return Boolean.FALSE;
                }
                // Any open update dialog is dismissed first, and the field is cleared even if
                // dismiss throws, so it no longer points to that dialog.
                try {
                    Dialog dialog = mainActivity6.updateDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception unused) {
                }
                mainActivity6.updateDialog = null;
                UpdateInfo updateInfo = mainActivity6.pendingUpdate;
                // For the cancelled, confirm-failed and blocked outcomes with a pending update, a
                // dialog titled with the human text offers to install the already downloaded
                // version. Its positive button runs DialogClickListener2 with that update, and its
                // negative button has no listener. Every other case, including these outcomes with
                // no pending update, shows the human text as a long toast.
                if (str8.equals("cancelled") || str8.equals("confirm-failed") || str8.equals("blocked")) {
                    if (updateInfo != null) {
                        new AlertDialog.Builder(mainActivity6).setTitle(str9).setMessage(Translations.translate("Обновление ") + updateInfo.version + Translations.translate(" уже скачано — можно поставить сразу, без повторной загрузки.")).setPositiveButton(Translations.translate("Установить"), new DialogClickListener2(mainActivity6, updateInfo, 0)).setNegativeButton(Translations.translate("Позже"), null).show();
                        return Boolean.TRUE;
                    }
                }
                Toast.makeText(mainActivity6, str9, 1).show();
                return Boolean.TRUE;
            case 7:
                MainActivity mainActivity7 = this.activity;
                String effectId = (String) obj;
                String effectName = (String) obj2;
                int i7 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectId, "id");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectName, "name");
                // Kind 7 opens the effect with the flag false; the default branch makes the same
                // call with true.
                AuthService.openEffect(mainActivity7, effectId, effectName, false);
                return kotlin.Unit.INSTANCE;
            case 8:
                MainActivity mainActivity8 = this.activity;
                String effectId2 = (String) obj;
                String effectName2 = (String) obj2;
                int i8 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectId2, "id");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectName2, "name");
                // Kind 8 schedules the graph load through OpenedTabs with a delay argument of 0.
                OpenedTabs.loadGraphLater(0L, mainActivity8, effectId2, effectName2);
                return kotlin.Unit.INSTANCE;
            case 9:
                MainActivity mainActivity9 = this.activity;
                String effectId3 = (String) obj;
                String effectName3 = (String) obj2;
                int i9 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectId3, "id");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectName3, "name");
                // Kind 9 only asks for confirmation. The effect id goes to DialogClickListener on
                // the positive button, and the negative button has no listener.
                new AlertDialog.Builder(mainActivity9).setTitle(Translations.translate("Удалить эффект с устройства?")).setMessage("«" + effectName3 + "»").setPositiveButton(Translations.translate("Удалить"), new DialogClickListener(mainActivity9, effectId3, 0)).setNegativeButton(Translations.translate("Отмена"), null).show();
                return kotlin.Unit.INSTANCE;
            case 10:
                MainActivity mainActivity10 = this.activity;
                List myItems = (List) obj;
                boolean z2 = ((Boolean) obj2).booleanValue();
                int i10 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myItems, "mine");
                List list3 = OpenedTabs.reportCategories;
                List entries = kotlin.collections.CollectionsKt.emptyList();
                SharedPreferences sharedPreferences2 = mainActivity10.getSharedPreferences("qualaza", 0);
                // Drafts mode lists only unpublished entries; otherwise only published effects
                if (z2) {
                    myItems = entries;
                }
                if (z2) {
                    // Local records under "local" and draft records under "drafts" are parsed and
                    // merged into one list; outside drafts mode, entries stays empty.
                    entries = AuthService.mergeLocal(AuthService.parseLocal(sharedPreferences2.getString("local", null)), AuthService.parseDrafts(sharedPreferences2.getString("drafts", null)));
                }
                // With nothing to show, a short toast replaces the dialog, and its text depends on
                // the mode.
                if (myItems.isEmpty() && entries.isEmpty()) {
                    Toast.makeText(mainActivity10, Translations.translate(z2 ? "У вас пока нет черновиков" : "Пока пусто. Опубликуйте эффект — он появится здесь."), 0).show();
                } else {
                    LinearLayout linearLayout = new LinearLayout(mainActivity10);
                    linearLayout.setOrientation(1);
                    // 20 dp of side padding is computed once and used for both left and right; top
                    // and bottom get 6 dp.
                    int dpToPx = (int) LayoutUtils.dpToPx(linearLayout, 20.0f);
                    linearLayout.setPadding(dpToPx, (int) LayoutUtils.dpToPx(linearLayout, 6.0f), dpToPx, (int) LayoutUtils.dpToPx(linearLayout, 6.0f));
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity10).setTitle(Translations.translate(z2 ? "Черновики" : "Ваши эффекты"));
                    ScrollView scrollView = new ScrollView(mainActivity10);
                    scrollView.addView(linearLayout);
                    // The dialog is created before any option is added, so each option can be
                    // handed the dialog it belongs to.
                    AlertDialog create = builder.setView(scrollView).setNegativeButton(Translations.translate("Отмена"), null).create();
                    // Draft entries come first. An entry with a payload is listed as an
                    // unpublished on-device effect even if it also has meta. An entry with only
                    // meta is listed as a draft, and one with neither is skipped.
                    for (TimedItem draftEntry : (List<TimedItem>) entries) {
                        DraftEntry d = draftEntry.meta;
                        PendingUpload local = draftEntry.payload;
                        if (local != null) {
                            String str10 = local.name;
                            // When p3.c_2.b0 holds for the name, a fallback label is shown
                            // instead; the same rule applies to the draft and published names
                            // below.
                            if (p3.c_2.b0(str10)) {
                                str10 = Translations.translate("Без названия");
                            }
                            OpenedTabs.addDialogOption(mainActivity10, linearLayout, create, str10, Translations.translate("На устройстве · не опубликован"), new SettingsActionTask(mainActivity10, 5, local));
                        } else if (d != null) {
                            String str11 = d.name;
                            if (p3.c_2.b0(str11)) {
                                str11 = Translations.translate("Черновик");
                            }
                            OpenedTabs.addDialogOption(mainActivity10, linearLayout, create, str11, Translations.translate("Черновик · не опубликован"), new SettingsActionTask(mainActivity10, 6, d));
                        }
                    }
                    // Published effects come after the drafts, each bound to a SettingsActionTask
                    // of kind 7.
                    Iterator it2 = myItems.iterator();
                    while (it2.hasNext()) {
                        EffectItem effectItem2 = (EffectItem) it2.next();
                        String str12 = effectItem2.name;
                        if (p3.c_2.b0(str12)) {
                            str12 = Translations.translate("Без названия");
                        }
                        OpenedTabs.addDialogOption(mainActivity10, linearLayout, create, str12, Translations.translate("Опубликован"), new SettingsActionTask(mainActivity10, 7, effectItem2));
                    }
                    // The dialog is shown only once every option is in place.
                    create.show();
                }
                return kotlin.Unit.INSTANCE;
            default:
                MainActivity mainActivity11 = this.activity;
                String effectId4 = (String) obj;
                String effectName4 = (String) obj2;
                int i11 = MainActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectId4, "id");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effectName4, "name");
                AuthService.openEffect(mainActivity11, effectId4, effectName4, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
