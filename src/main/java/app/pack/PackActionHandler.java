/*
 * One-argument callback bound to a PackEditorView and an action number. d() casts its argument to
 * the type its action expects, so a handler built for one action must only receive that action's
 * input. Actions cover card gestures, queuing work on the menu overlay, replacing the item order,
 * supplying preview drawables and handling background results. Action 8 returns a Drawable and
 * every other branch returns kotlin.Unit.INSTANCE. Actions 9, 10 and the default take a PackResult and treat
 * the ReadyState case apart from the rest.
 */
package app.pack;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.actions.EmptyCallback;
import app.handler.PresetRequest;
import app.ui.DelayedTask;
import app.overlay.EditorTabs;
import app.presets.FavoritesStore;
import app.author.Preset;
import app.author.PresetRepository;
import app.author.SavedPacks;
import app.ui2.DesignTokens;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PackActionHandler implements o6.l_2 {
    public final int action;
    public final PackEditorView screen;

    public PackActionHandler(PackEditorView screen, int i9) {
        this.action = i9;
        this.screen = screen;
    }

    public final Object d(Object obj) {
        PackEditorView screen = this.screen;
        switch (this.action) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) obj, "it");
                // The same id goes both to an AttachmentTask run in the background and to
                // PresetRequest code 10.
                screen.runInBackground(new AttachmentTask(screen, (String) obj, 0), new EmptyCallback(6), new PresetRequest(screen, 10, (String) obj));
                break;
            case 1:
                PackEditorView.openCard(screen, (Preset) obj);
                break;
            case 2:
                PackEditorView.openCardEditor(screen, (Preset) obj);
                break;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Preset) obj, "it");
                // Only asks for confirmation through confirmRemoveCard; nothing is removed here.
                screen.confirmRemoveCard((Preset) obj);
                break;
            case 4:
                PackEditorView.beginDrag(screen, (NodeCardView) obj);
                break;
            case 5:
                PackEditorView.showCardMenu(screen, (Preset) obj);
                break;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((o6.a_2) obj, "r");
                // Wraps the given callback in DelayedTask code 2 before queuing it on the menu
                // overlay.
                screen.menuOverlay.enqueue(new DelayedTask(2, (o6.a_2) obj));
                break;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((List) obj, "list");
                ArrayList arrayList = screen.items;
                // A copy of the new list replaces items and is shown on the thumb strip at once.
                // The previous list is kept and handed to ActionSink, and PendingKind receives the
                // new list in the background.
                screen.items = new ArrayList((List) obj);
                screen.thumbStrip.setItems(screen.items);
                screen.runInBackground(new PendingKind(screen, (List) obj, 0), new EmptyCallback(6), new ActionSink(screen, arrayList, 0));
                break;
            case 8:
                // The index is looked up in items through b6.l_2.O0. A null preset, a card not
                // found, a card without a media view, or an image without a drawable all fall
                // through to the solid ColorDrawable.
                Preset preset = (Preset) b6.l_2.O0(screen.items, ((Integer) obj).intValue());
                if (preset != null) {
                    ArrayList<NodeCardView> cards = screen.cardStack.getCards();
                    Iterator<NodeCardView> it = cards.iterator();
                    NodeCardView card;
                    while (true) {
                        if (!it.hasNext()) {
                            card = null;
                            break;
                        }
                        card = it.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(card.getItem().id, preset.id)) {
                            break;
                        }
                    }
                    Drawable drawable = null;
                    if (card != null) {
                        ImageView media = card.getMedia();
                        if (media != null) {
                            drawable = media.getDrawable();
                        }
                    }
                    if (drawable != null) {
                        return drawable;
                    }
                }
                int i9 = DesignTokens.INK_COLOR;
                return new ColorDrawable(-14079446);
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((PackResult) obj, "r");
                // selectionLocked is cleared for every result, successful or not, before the
                // result is passed on.
                screen.selectionLocked = false;
                ReadyState readyState = obj instanceof ReadyState ? (ReadyState) obj : null;
                // Only a ReadyState passes its value, cast to PendingChange; any other result
                // reaches onImportResult as null.
                screen.onImportResult(readyState != null ? (PendingChange) readyState.value : null);
                break;
            case 10:
                PackResult packResult = (PackResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packResult, "r");
                // Non-ready results are ignored. On success the pack is marked unsaved, and each
                // returned id is deleted from the repository and removed from the editor tabs.
                if (packResult instanceof ReadyState) {
                    FavoritesStore favoritesStore = SavedPacks.STORE;
                    SavedPacks.markUnsaved(screen.packId);
                    ItemsHolder itemsHolder = (ItemsHolder) ((ReadyState) packResult).value;
                    for (Object item : (List) itemsHolder.items) {
                        String str = (String) item;
                        PresetRepository presetRepository = PresetRepository.INSTANCE;
                        PresetRepository.deletePreset(str);
                        MainActivity a9 = screen.getActivity();
                        ArrayList list = screen.items;
                        Iterator it2 = list.iterator();
                        Object match;
                        while (true) {
                            if (!it2.hasNext()) {
                                match = null;
                                break;
                            }
                            match = it2.next();
                            if (kotlin.jvm.internal.Intrinsics.areEqual(((Preset) match).id, str)) {
                                break;
                            }
                        }
                        Preset preset2 = (Preset) match;
                        // The tab label comes from the screen's items first, then from the home's
                        // presets, and may still be null.
                        String str2 = preset2 != null ? preset2.name : null;
                        if (str2 == null) {
                            Preset presetK0 = screen.getActivity().getHome().findPreset(str);
                            str2 = presetK0 != null ? presetK0.name : null;
                        }
                        EditorTabs.removeItemById(a9, str, str2);
                    }
                    // The home reload (PackActionRunnable mode 0) runs once after all removals, on
                    // the UI thread, and only while the activity is alive.
                    screen.getActivity().runOnUiThread(new PackActionRunnable(screen, 0));
                }
                break;
            default:
                PackResult result = (PackResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "r");
                // Success closes the current page; any other result goes to onSaveFinished.
                if (result instanceof ReadyState) {
                    screen.getPages().closeCurrent();
                } else {
                    screen.onSaveFinished(result);
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
