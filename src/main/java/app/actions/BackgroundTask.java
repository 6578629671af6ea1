/*
 * A Runnable that carries out one of ten unrelated jobs selected by mode, keeping its inputs in
 * the generic target, payload, extra and position slots. The type of each slot depends on mode,
 * and run reads each slot by casting, so a constructor that sets a mode must put matching types in
 * every slot. Several jobs compare position with a token held on an activity or GL context and
 * drop their result when it no longer matches, which discards work from an older request. The jobs
 * cover JPEG encoding, transport dispatch, rotation steps, shot bitmaps, home deletion and pack
 * results, GL calls, and deferred deletes.
 */
package app.actions;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.util.Base64;
import android.util.LruCache;
import android.view.View;

import app.author.Preset;
import app.client.TaskRunnable;
import app.collections.CollectionUtils;
import app.collections.ListUtils;
import app.functions.Action;
import app.gallery.BitmapUpdateTask;
import app.gallery.DeferredTask;
import app.gallery.Shot;
import app.gallery.ShotPageView;
import app.gallery.ShotThumbnails;
import app.gallery.ShotViewer;
import app.overlay.EditorTabs;
import app.pack.Page;
import app.render.GlContext;
import app.render.LazyValue;
import app.rotation.DelayedCommit;
import app.rotation.ScreenRotation;
import app.rotation.TurnDebugState;
import app.scheduling.InvalidationTask;
import app.scheduling.DeleteStrategy;
import app.tasks.RetryPolicy;
import app.ui.Card;
import app.ui.HomeView;
import app.ui.ItemUtils;
import app.ui.RunResult;
import app.ui2.FavoriteEvent;
import app.ui2.TextStyle;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.qualaza.app.MainActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: values 0 to 8 have their own cases, and any other value, such as
     * the 9 set for home loads, reaches the default branch.
     */
    public final int mode;
    /**
     * The job's integer argument, which depending on mode is a maximum size, an attempt, a token,
     * an index, a message kind or a GL generation.
     */
    public final int position;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Home-load constructor; it sets mode 9, which run handles in its default branch.
     */
    public BackgroundTask(int loadToken, MainActivity mainActivity, ArrayList carouselRaw, List packs) {
        this.mode = 9;
        this.position = loadToken;
        this.target = mainActivity;
        this.payload = carouselRaw;
        this.extra = packs;
    }

    @Override
    public final void run() {
        String dataUrl;
        switch (this.mode) {
            case 0:
                Bitmap bitmap = (Bitmap) this.payload;
                int maxSize = this.position;
                MainActivity mainActivity = (MainActivity) this.target;
                String requestId = (String) this.extra;
                dataUrl = "";
                try {
                    // Any failure while scaling, compressing or encoding leaves dataUrl empty, and
                    // the empty string is still sent so the request id gets an answer.
                    byte[] jpegBytes = EditorLauncher.scaleToJpeg(bitmap, maxSize);
                    if (jpegBytes != null && jpegBytes.length != 0) {
                        // Flag 2 is Base64.NO_WRAP, so the encoded text, and therefore the data
                        // URL, contains no line breaks.
                        String encoded = Base64.encodeToString(jpegBytes, 2);
                        Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(...)");
                        dataUrl = "data:image/jpeg;base64," + encoded;
                    }
                } catch (Throwable ignored) {
                }
                mainActivity.runOnUiThread(new TaskRunnable(mainActivity, requestId, dataUrl, 1));
                return;
            case 1:
                DeleteStrategy scheduler = (DeleteStrategy) this.payload;
                TransportContext connectEvent = (TransportContext) this.target;
                int attempt = this.position;
                Runnable runnable = (Runnable) this.extra;
                SynchronizationGuard taskExecutor = scheduler.executor;
                try {
                    try {
                        ClientHealthMetricsStore clientConfig = scheduler.config;
                        Objects.requireNonNull(clientConfig);
                        // A RetryPolicy built from the client config runs under the store's guard
                        // before the event is dispatched or deferred.
                        RetryPolicy retryPolicy = new RetryPolicy(5, clientConfig);
                        taskExecutor.runCriticalSection(retryPolicy);
                        // With an active, connected network the event is dispatched immediately;
                        // otherwise an InvalidationTask carrying the same attempt runs under the guard.
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) scheduler.context.getSystemService("connectivity")).getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            scheduler.dispatch(connectEvent, attempt);
                        } else {
                            InvalidationTask invalidationTask = new InvalidationTask(scheduler, connectEvent, attempt);
                            taskExecutor.runCriticalSection(invalidationTask);
                        }
                        return;
                    } catch (SynchronizationException e) {
                        // If the guard cannot be taken, the event is handed to the work scheduler
                        // with the attempt raised by one.
                        scheduler.workScheduler.schedule(connectEvent, attempt + 1, false);
                        return;
                    }
                } finally {
                    // Because this sits in finally, the completion runnable runs after a dispatch,
                    // a deferral, a rejection or any other exception.
                    runnable.run();
                }
            case 2:
                View turnLayout = (View) this.payload;
                MainActivity commitActivity = (MainActivity) this.target;
                // The commit is posted to the layout's message queue rather than run on this
                // thread.
                turnLayout.post(new DelayedCommit(commitActivity, this.position, (TurnDebugState) this.extra, 1));
                return;
            case 3:
                ScreenRotation.scheduleFade((MainActivity) this.target, this.position, (String) this.extra, (TurnDebugState) this.payload);
                return;
            case 4:
                Page page = (ShotViewer) this.payload;
                Shot shot = (Shot) this.target;
                int shotIndex = this.position;
                ShotPageView shotPageView = (ShotPageView) this.extra;
                LruCache sizeBoundedCache = ShotThumbnails.cache;
                TextStyle textStyle = ShotViewer.defaultTextStyle;
                // The bitmap is loaded here and handed over through post, so the view update runs
                // on the thread that owns the image view.
                Bitmap pageBitmap = ShotThumbnails.load(page.getA(), shot, shotIndex);
                shotPageView.imageView.post(new BitmapUpdateTask(shotPageView, shot, pageBitmap, 2));
                return;
            case 5:
                RunResult runResult = (RunResult) this.payload;
                HomeView homeView = (HomeView) this.target;
                AbstractCollection abstractCollection = homeView.selectedKeys;
                LinkedHashMap keyToCard = (LinkedHashMap) this.extra;
                int messageKind = this.position;
                // A null RunResult still clears these keys from the selection and refreshes the
                // view, but removes no items.
                if (runResult != null) {
                    ArrayList keysToDelete = runResult.done;
                    // Every requested key leaves the selection, whether or not its deletion
                    // appears in done.
                    abstractCollection.removeAll(keyToCard.keySet());
                    ArrayList cardsToDelete = new ArrayList();
                    int size = keysToDelete.size();
                    for (int keyIndex = 0; keyIndex < size; keyIndex++) {
                        // Only keys listed in done that map to a card count as deleted; keys with
                        // no card are skipped.
                        Card card = (Card) keyToCard.get((String) keysToDelete.get(keyIndex));
                        if (card != null) {
                            cardsToDelete.add(card);
                        }
                    }
                    if (!cardsToDelete.isEmpty()) {
                        ArrayList deletedIds = new ArrayList(CollectionUtils.sizeOrDefault(cardsToDelete, 10));
                        int size2 = cardsToDelete.size();
                        for (int idIndex = 0; idIndex < size2; idIndex++) {
                            deletedIds.add(((Card) cardsToDelete.get(idIndex)).id);
                        }
                        // The deleted ids are collected into a set so each item in itemList below
                        // can be tested by id.
                        Set deletedIdSet = ListUtils.toSet(deletedIds);
                        int size3 = cardsToDelete.size();
                        for (int cardIndex = 0; cardIndex < size3; cardIndex++) {
                            Card deletedCard = (Card) cardsToDelete.get(cardIndex);
                            // The watcher is told each deleted id and the matching preset's name,
                            // and these calls happen before itemList is filtered below.
                            Function2 deletedWatcher = homeView.effectDeletedWatcher;
                            if (deletedWatcher != null) {
                                String cardId = deletedCard.id;
                                Preset deletedPreset = homeView.findCardById(cardId);
                                deletedWatcher.invoke(cardId, deletedPreset != null ? deletedPreset.name : null);
                            }
                        }
                        Iterable iterable = homeView.itemList;
                        ArrayList remaining = new ArrayList();
                        for (Object item : iterable) {
                            // Keeps the presets whose presetId is not among the deleted ids; e.g.
                            // deleting ids a and b from presets a, b, c leaves only c.
                            if (!deletedIdSet.contains(((Preset) item).presetId)) {
                                remaining.add(item);
                            }
                        }
                        homeView.itemList = remaining;
                        homeView.refreshFilter();
                        homeView.reloadPanel(true);
                    }
                    homeView.refresh(false);
                    Function4 fourArgCallback = homeView.actionCallback;
                    if (fourArgCallback != null) {
                        // The message count is the size of done, including keys that had no card;
                        // e.g. 3 done keys with only 2 known cards reports 3.
                        fourArgCallback.invoke(ItemUtils.deletionMessage(messageKind, keysToDelete.size()), null, null, FavoriteEvent.OTHER);
                    }
                } else {
                    abstractCollection.removeAll(keyToCard.keySet());
                    homeView.refresh(false);
                }
                return;
            case 6:
                List loadedPacks = (List) this.payload;
                HomeView packsView = (HomeView) this.target;
                // Packs are applied only when HomeView.isSelectedCard accepts this position and
                // key, and only if a non-null list arrived.
                if (HomeView.isSelectedCard(this.position, packsView, (String) this.extra) && loadedPacks != null) {
                    packsView.packs = loadedPacks;
                    packsView.refresh(false);
                }
                return;
            case 7:
                int generation = this.position;
                GlContext glContext = (GlContext) this.payload;
                LazyValue lazyValue = (LazyValue) this.target;
                Action action = (Action) this.extra;
                // A result from an older GL context is discarded.
                if (generation != glContext.generation || !glContext.linkCheckOk) {
                    // The stale path still counts down ready, so any waiter is released with the
                    // failure set to "stale".
                    lazyValue.value = null;
                    lazyValue.failure = "stale";
                    lazyValue.ready.countDown();
                    return;
                }
                long startNanos = System.nanoTime();
                try {
                    Object result = action.invoke();
                    // glFinish blocks until the GL commands issued by the action have completed,
                    // so the stored result and the timing reflect finished GPU work.
                    GLES20.glFinish();
                    lazyValue.value = result;
                    lazyValue.failure = null;
                    lazyValue.ready.countDown();
                } catch (Exception exception) {
                    String message = exception.getMessage();
                    if (message == null) {
                        // An exception with no message is recorded by its simple class name; e.g.
                        // a bare IllegalStateException is recorded as IllegalStateException.
                        message = exception.getClass().getSimpleName();
                    }
                    lazyValue.value = null;
                    lazyValue.failure = message;
                    lazyValue.ready.countDown();
                }
                // Elapsed time is measured on both the success and the failure path and includes
                // glFinish; e.g. 1500000000 ns gives 1500 ms, which is reported as slow because
                // the threshold is 1000 ms.
                long elapsedMs = (System.nanoTime() - startNanos) / 1000000;
                if (elapsedMs >= 1000) {
                    glContext.callbacks.invoke(lazyValue.key, elapsedMs);
                    return;
                }
                return;
            case 8:
                DeferredTask deferredTask = (DeferredTask) this.payload;
                int deleteToken = this.position;
                MainActivity deleteActivity = (MainActivity) this.target;
                Preset preset = (Preset) this.extra;
                // The deferred task is completed before the token check, so it finishes even when
                // this delete is stale.
                deferredTask.invoke();
                // A changed deleteToken means a newer delete has started; only the matching delete
                // resets deletingIndex to -1 and removes the preset.
                if (deleteToken == deleteActivity.deleteToken) {
                    deleteActivity.deletingIndex = -1;
                    EditorTabs.deleteItem(deleteActivity, preset);
                    return;
                }
                return;
            default:
                int loadToken = this.position;
                MainActivity homeActivity = (MainActivity) this.target;
                ArrayList carouselRaw = (ArrayList) this.payload;
                Object packs = this.extra;
                // Results from an older home load are dropped by comparing its token with
                // homeLoadToken.
                if (loadToken == homeActivity.homeLoadToken) {
                    // A locked carousel keeps its current items, but the packs below are still
                    // applied.
                    if (!homeActivity.carouselLocked) {
                        homeActivity.carouselItems.clear();
                        homeActivity.carouselItems.addAll(homeActivity.getHome().buildCarousel(carouselRaw));
                    }
                    // An empty packs list leaves the existing packs untouched.
                    if (!((Collection) packs).isEmpty()) {
                        EditorTabs.setPacks(homeActivity, (List) packs);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * GL job constructor, which sets mode 7.
     */
    public BackgroundTask(int generation, GlContext glContext, LazyValue lazyValue, Action action) {
        this.mode = 7;
        this.position = generation;
        this.payload = glContext;
        this.target = lazyValue;
        this.extra = action;
    }

    /**
     * Rotation fade constructor, which sets mode 3.
     */
    public BackgroundTask(MainActivity mainActivity, int position, String text, TurnDebugState turnDebugState) {
        this.mode = 3;
        this.target = mainActivity;
        this.position = position;
        this.extra = text;
        this.payload = turnDebugState;
    }

    /**
     * Home deletion result constructor, which sets mode 5.
     */
    public BackgroundTask(RunResult runResult, HomeView homeView, LinkedHashMap keyToCard, int messageKind) {
        this.mode = 5;
        this.payload = runResult;
        this.target = homeView;
        this.extra = keyToCard;
        this.position = messageKind;
    }

    /**
     * Generic constructor with an activity target, used for jobs such as mode 0, where payload is
     * a bitmap and extra is the request id.
     */
    public BackgroundTask(Object payload, int position, MainActivity mainActivity, Object extra, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.position = position;
        this.target = mainActivity;
        this.extra = extra;
    }

    /**
     * Fully generic constructor; the caller must match each slot's type to the casts run uses for
     * the given mode.
     */
    public BackgroundTask(Object payload, Object target, int position, Object extra, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }
}
