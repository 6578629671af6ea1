/*
 * Delivers background results to UI objects as a Runnable that picks one of five jobs by kind.
 * Kind 0 finishes a thumbnail load, and kind 1 applies the outcome of deleting a pack to the home
 * view. Kind 2 hands a loaded pack list to the home view. Kind 3 either opens a fetched preset in
 * the editor or tells the user why it could not be fetched. Any other kind reacts to a save call
 * from the web bridge. Each branch casts target, payload, extra and flag to its own types, so the
 * creator must pair every kind with matching objects or run throws ClassCastException.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.actions.CoverSync;
import app.actions.EditorLauncher;
import app.actions.FadeController;
import app.author.Preset;
import app.author.PresetRepository;
import app.author.SavedPacks;
import app.holder.CameraEvent;
import app.main.WebBridge;
import app.media.ActivityHelpers;
import app.overlay.EditorTabs;
import app.pack.EffectPack;
import app.pack.EffectStrings;
import app.pack.EmptyState;
import app.pack.EmptyStateFactory;
import app.pack.ItemsHolder;
import app.pack.OfflineState;
import app.pack.PackActions;
import app.pack.PackResult;
import app.pack.PlaceholderFactory;
import app.pack.ReadyState;
import app.ui.Card;
import app.ui.HomeView;
import app.ui2.FavoriteEvent;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class TaskRunner3 implements Runnable {
    /**
     * The fields are set once in the constructor, and what each means depends on kind. For
     * example, in kind 0 target is the ThumbnailView, payload the Bitmap (possibly null), extra
     * the GalleryScreen, and flag asks for a delayed retry after a failed load.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final boolean flag;

    public TaskRunner3(
            int kind,
            Object target,
            Object payload,
            Object extra,
            boolean flag
    ) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ThumbnailView thumbnailView = (ThumbnailView) target;
                Bitmap bitmap = (Bitmap) payload;

                GalleryScreen req = (GalleryScreen) extra;
                boolean report = flag;

                thumbnailView.loading = false;

                if (bitmap != null) {
                    if (req.getAlive()) thumbnailView.invalidate();
                } else {
                    // With no bitmap and no delayed retry asked for, the view is marked for retry.
                    // Its loading state is refreshed only while the page is alive, just as a
                    // received bitmap is redrawn only on a live page.
                    if (!report) {
                        thumbnailView.needsRetry = true;
                        if (req.getAlive()) thumbnailView.updateLoadingState();
                    } else {
                        // For the delayed retry, the view stores the uptime start and the current
                        // global ShotThumbnails.loadEpoch. It then posts DelayedAction kind 1 to
                        // run 4100 ms later. Both the stored time and the handler delay count
                        // uptime, which stops during deep sleep.
                        thumbnailView.awaitingLoad = true;
                        thumbnailView.loadStartTime = SystemClock.uptimeMillis();
                        thumbnailView.loadCounter = ShotThumbnails.loadEpoch;
                        thumbnailView.postDelayed(new DelayedAction(thumbnailView, 1), 4100L);
                    }
                }

                break;
            }
            case 1: {
                HomeView homeView = (HomeView) target;
                PackResult result = (PackResult) payload;
                Card card = (Card) extra;
                boolean isEditor = flag;

                FavoriteEvent source = FavoriteEvent.OTHER;

                // ReadyState means the deletion went through. loadCounter is bumped before the
                // list changes. A new filtered list then replaces homeView.packs, so the old list
                // object is never modified.
                if (result instanceof ReadyState) {
                    homeView.loadCounter++;
                    List<EffectPack> packs = homeView.packs;
                    ArrayList<EffectPack> filtered = new ArrayList<EffectPack>();
                    // Every pack for which kotlin.jvm.internal.Intrinsics.areEqual(e.id, card.id) is false is kept, in its
                    // original order.
                    for (EffectPack e : packs) if (!kotlin.jvm.internal.Intrinsics.areEqual(e.id, card.id)) filtered.add(e);
                    homeView.packs = filtered;

                    SavedPacks.markUnsaved(card.id);

                    // Outside the editor, each preset id in the result's items is deleted. When a
                    // watcher is set, it gets the id and the matching card's title, or null if
                    // findCardById finds no card. The panel is reloaded once after the loop, not
                    // once per preset.
                    if (!isEditor) {
                        // delete presets listed in pack
                        Iterator<String> it = ((Iterable<String>) ((ItemsHolder) ((ReadyState) result).value).items).iterator();
                        while (it.hasNext()) {
                            String presetId = it.next();
                            PresetRepository.deletePreset(presetId);

                            Function2 watcher = homeView.effectDeletedWatcher;
                            if (watcher != null) {
                                Preset preset = homeView.findCardById(presetId);
                                watcher.invoke(presetId, preset != null ? preset.name : null);
                            }
                        }

                        homeView.reloadPanel(true);
                    }

                    homeView.refresh(false);

                    Function0 onChangeListener = homeView.onChangeListener;
                    if (onChangeListener != null) {
                        onChangeListener.invoke();
                    }

                    Function4 actionCallback = homeView.actionCallback;
                    if (actionCallback != null) {
                        actionCallback.invoke(Strings.localize("Пак удалён"), null, null, source);
                    }
                } else {
                    // EmptyState gets the same list removal and unsaved mark but deletes no
                    // presets. It also refreshes before reloading the panel, the reverse of the
                    // ready branch's order.
                    if (result instanceof EmptyState) {
                        homeView.loadCounter++;
                        List<EffectPack> packs = homeView.packs;
                        ArrayList<EffectPack> filtered = new ArrayList<EffectPack>();
                        for (EffectPack e : packs) if (!kotlin.jvm.internal.Intrinsics.areEqual(e.id, card.id)) filtered.add(e);
                        homeView.packs = filtered;

                        SavedPacks.markUnsaved(card.id);
                        homeView.refresh(false);

                        homeView.reloadPanel(true);
                    }

                    // Every non-ready result, EmptyState included, reports the text from
                    // PackActions.extractId(result). Results of other types leave the list untouched.
                    Function4 actionCallback = homeView.actionCallback;
                    if (actionCallback != null) {
                        actionCallback.invoke(PackActions.extractId(result), null, null, source);
                    }
                }

                break;
            }
            case 2: {
                HomeView homeView = (HomeView) target;
                List<EffectPack> items = (List<EffectPack>) payload;
                String error = (String) extra;
                boolean fromUser = flag;

                // The third argument is true when items is null or the load was not started by the
                // user. For example, a non-null list with fromUser true passes false, while a null
                // list always passes true.
                homeView.setItems(items, error, items == null || !fromUser);

                break;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.target;
                Preset item = (Preset) this.payload;
                kotlin.Pair result = (kotlin.Pair) this.extra;
                boolean localOnly = this.flag;

                // A finishing or destroyed activity gets neither a toast nor an editor, so late
                // results are dropped.
                if (activity.isFinishing() || activity.isDestroyed()) break;

                if (item == null) {
                    Integer code = (result != null) ? (Integer) result.getFirst() : null;

                    boolean isEn = Strings.isEnglish;
                    // The message category starts as the placeholder case. A null code without
                    // localOnly becomes offline, and code 404 or 410 becomes the deleted case. For
                    // example, a null code with localOnly true stays a placeholder, as does code
                    // 500.
                    CameraEvent kind = PlaceholderFactory.INSTANCE;

                    if (code == null) {
                        if (!localOnly) {
                            kind = OfflineState.INSTANCE;
                        }
                    } else {
                        if (code == 404 || code == 410) {
                            kind = EmptyStateFactory.INSTANCE;
                        }
                    }

                    String msg;
                    if (kind instanceof OfflineState) {
                        String base = isEn ? "No connection" : "Нет сети";
                        msg = base + (isEn ? ". Check your internet connection" : ". Проверьте интернет");
                    } else if (kind instanceof EmptyStateFactory) {
                        String msgUnit = (String) EffectStrings.deletedMessage(false, isEn).title;
                        msg = msgUnit;
                    } else {
                        // Placeholder messages depend on the code. A null code gives the no-answer
                        // text. A code from 200 to 299, for example 200, gives the
                        // unreadable-reply text. Any other code, for example 503, gives the
                        // error-reply text. Codes 404 and 410 never reach this branch.
                        if (code == null) {
                            String part = isEn ? "Couldn't open it. " : "Не удалось открыть. ";
                            msg = part + (isEn ? "The server did not answer" : "Сервер не ответил");
                        } else {
                            int c = code;
                            msg = (200 <= c && c < 300)
                                    ? (isEn
                                    ? "Couldn't open it. The server's reply is unreadable"
                                    : "Не удалось открыть. Ответ сервера не читается")
                                    : (isEn
                                    ? "Couldn't open it. The server answered with an error"
                                    : "Не удалось открыть. Сервер ответил ошибкой");
                        }
                    }

                    ViewHelper.showToast(activity, msg, null, null, null, null, false, null, 122);
                } else {
                    EditorTabs.openItemWithDefaults(activity, item, null, null, null, null, 30);
                }
                break;
            }
            default: {
                FadeController fader = (FadeController) this.target;
                WebBridge bridge = (WebBridge) this.payload;
                String method = (String) this.extra;
                boolean js = this.flag;

                if (fader != null) {
                    HomeView.recordEvent(bridge.activity.getHome(), method, null, 2);
                }

                // When the call came from JavaScript and the editor is open, a tag preview is
                // requested first, then the editor is asked to close and is given the fader.
                // Otherwise the fader, if there is one, is shown directly.
                if (js && ActivityHelpers.editorOpen) {
                    CoverSync.requestTagPreview(bridge.activity);
                    EditorLauncher.requestClose(bridge.activity, true, fader);
                } else {
                    if (fader != null) {
                        ViewHelper.showSaid(bridge.activity, fader);
                    }
                }

                break;
            }
        }
    }
}
