/*
 * Runs deferred list and page work that must check, when it runs, whether its captured generation
 * or index is still current. Each ListTask stores a kind code, an int index (used as a generation
 * or id), a target and a payload, which the branch in invoke casts to the types it expects. If the
 * check fails, the task does nothing. That lets callers queue these tasks freely and makes stale
 * ones no-ops.
 */
package app.actions;

import android.os.SystemClock;

import app.camera.AppHelper;
import app.collections.CollectionUtils;
import app.collections.ListUtils;
import app.functions.Action;
import app.gallery.ContributionSet;
import app.gallery.DeleteController;
import app.gallery.GalleryScreen;
import app.gallery.Options;
import app.gallery.RetryTask;
import app.gallery.Shot;
import app.gallery.ShotUtils;
import app.animation.MotionUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.main.MainActivityAction;
import app.main.NoiseSettleWaiter;
import app.pack.Page;
import app.ui2.GlassTrackerHelper;
import app.ui2.ShadowSpec;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ListTask implements Action {
    /**
     * Picks the branch. The constructors take it in different positions, so check each
     * constructor's parameter order.
     */
    public final int kind;
    /**
     * The generation or id captured when the task was built. Each branch compares it against the
     * live value before acting.
     */
    public final int index;
    public final Object target;
    public final Object payload;

    /**
     * Here the kind is the last parameter, and the first int is the index.
     */
    public ListTask(int i, MainActivity mainActivity, Object obj, int i2) {
        this.kind = i2;
        this.index = i;
        this.target = mainActivity;
        this.payload = obj;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // Finishes a loading transition only if the loading state's progress still equals
                // this task's index and the state is paused. A newer load changes progress, and
                // that turns this task into a no-op.
                LoadingState loadingState = (LoadingState) this.payload;
                if (loadingState.progress == this.index) {
                    int i = 1;
                    if (loadingState.paused) {
                        MainActivity mainActivity = (MainActivity) this.target;
                        if (mainActivity.transitionActive) {
                            // The renderer is unfrozen only if a transition was actually running,
                            // and then the transition is marked finished.
                            mainActivity.getRenderer().frozen = false;
                        }
                        mainActivity.transitionActive = false;
                        long m = MotionUtils.getTransitionDuration(mainActivity);
                        GlassTrackerHelper.renderer.report("page");
                        mainActivity.getCameraOverlay().animate().cancel();
                        // The overlay is reset to transparent and visible before the fade, so it
                        // always fades in from 0 whatever state it was left in.
                        mainActivity.getCameraOverlay().setAlpha(0.0f);
                        mainActivity.getCameraOverlay().setVisibility(0);
                        mainActivity.getCameraUi().setEditorMode(false);
                        mainActivity.getCameraOverlay().animate().alpha(1.0f).setDuration(m).setInterpolator(MotionUtils.getFastInterpolator()).start();
                        mainActivity.getWebView().animate().cancel();
                        // The web view fades out over the same duration, and its end action
                        // receives the loading state and index so the final step can re-check
                        // them.
                        mainActivity.getWebView().animate().alpha(0.0f).setDuration(m).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new ActionRunnable(loadingState, this.index, mainActivity, i)).start();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                GalleryScreen galleryScreen = (GalleryScreen) this.payload;
                int i2 = this.index;
                List list = (List) this.target;
                Options loadCounter = galleryScreen.loadCounter;
                // The mode is read under the load counter's lock, so the check sees the writer's
                // latest value. The list is applied only if its mode still matches.
                synchronized (loadCounter) {
                    z = true;
                    if (i2 != loadCounter.mode) {
                        z = false;
                    }
                }
                boolean z2 = z;
                // An unchanged list that is already visible is skipped, which avoids rebuilding
                // the gallery for no reason.
                if (z2 && (!galleryScreen.visible || !Intrinsics.areEqual(list, galleryScreen.shots))) {
                    galleryScreen.shots = list;
                    galleryScreen.visible = true;
                    HashSet hashSet = new HashSet();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        hashSet.add(((Shot) it.next()).sourceKey());
                    }
                    // Drops cached tiles for shots that are no longer listed. For example, cached
                    // keys {a, b, c} with listed keys {a, c} leaves {a, c}.
                    galleryScreen.tileCache.keySet().retainAll(hashSet);
                    ShadowSpec zoomBounds = ShotUtils.zoomBounds;
                    Iterable iterable = galleryScreen.selectedIds;
                    Intrinsics.checkNotNullParameter(iterable, "picked");
                    ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(list, 10));
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        arrayList.add(((Shot) it2.next()).sourceKey());
                    }
                    Set set = ListUtils.toSet(arrayList);
                    // keep only selections whose shot is still listed
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj : iterable) {
                        if (set.contains((String) obj)) {
                            arrayList2.add(obj);
                        }
                    }
                    galleryScreen.selectedIds = ListUtils.toSet(arrayList2);
                    // Select mode cannot stay on over an empty gallery, so it is switched off when
                    // the list is empty.
                    if (galleryScreen.selectMode && list.isEmpty()) {
                        galleryScreen.selectMode = false;
                    }
                    galleryScreen.rebuildGallery();
                }
                return Unit.INSTANCE;
            case 2:
                int i3 = this.index;
                Function1 valueCallback2 = (Function1) this.payload;
                DeleteController deleteController = (DeleteController) this.target;
                ProgramBinary programBinary = DeleteController.undoStore;
                // The undo store is cleared only if its current id is still the one this task was
                // created for. The callback always runs and receives whether that match happened.
                if (i3 == programBinary.currentId) {
                    z = true;
                }
                if (z) {
                    ((ContributionSet) programBinary.payload).contributions.clear();
                }
                // The retry work runs on a new thread and may still be running when the callback
                // fires.
                new Thread(new RetryTask(deleteController, 1)).start();
                valueCallback2.invoke(Boolean.valueOf(z));
                break;
            case 3:
                MainActivity mainActivity2 = (MainActivity) this.target;
                int i4 = this.index;
                Action action = (Action) this.payload;
                long uptimeMillis = SystemClock.uptimeMillis();
                // Codes 3 and 5 both start a NoiseSettleWaiter from the current uptime. They
                // differ only in the final mode argument (1 or 0) and in the action type.
                new NoiseSettleWaiter(i4, mainActivity2, uptimeMillis, action, 1).run();
                break;
            case 4:
                int i5 = this.index;
                MainActivity mainActivity3 = (MainActivity) this.target;
                Page page = (Page) this.payload;
                // The slide animation runs only if no newer page was opened since this task was
                // queued and the same page is still current.
                if (i5 == mainActivity3.pageGeneration && mainActivity3.currentPage == page) {
                    AppHelper.animateSlideValue(mainActivity3, 1.0f, new MainActivityAction(27, mainActivity3));
                }
                return Unit.INSTANCE;
            case 5:
                MainActivity mainActivity4 = (MainActivity) this.target;
                int i6 = this.index;
                MainActivityAction mainActivityAction = (MainActivityAction) this.payload;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                new NoiseSettleWaiter(i6, mainActivity4, uptimeMillis2, mainActivityAction, 0).run();
                break;
            default:
                int i7 = this.index;
                MainActivity mainActivity5 = (MainActivity) this.target;
                ListTask listTask = (ListTask) this.payload;
                // Wraps another ListTask and runs it only while the page generation still matches
                // and a page is open.
                if (i7 == mainActivity5.pageGeneration && mainActivity5.pageOpen) {
                    listTask.invoke();
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Always creates a kind-2 (undo-store) task.
     */
    public ListTask(int i, Function1 valueCallback2, DeleteController deleteController) {
        this.kind = 2;
        this.index = i;
        this.payload = valueCallback2;
        this.target = deleteController;
    }

    /**
     * Same field layout as the first constructor, but the activity comes first and the payload is
     * an Action.
     */
    public ListTask(MainActivity mainActivity, int i, Action action, int i2) {
        this.kind = i2;
        this.target = mainActivity;
        this.index = i;
        this.payload = action;
    }

    /**
     * A general form: the payload comes first and the target third, so the caller decides the
     * types.
     */
    public ListTask(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.payload = obj;
        this.index = i;
        this.target = obj2;
    }
}
