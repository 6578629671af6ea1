/*
 * Keeps an ordered page history whose last entry is the top page, and mirrors it as child views of
 * this frame. pushPage adds a page and hands it to showPage, which attaches it, may raise the
 * chrome and starts its transition. onBackPressed, removePage and clearPages take pages out of the
 * history first and then call popPage, which resumes the page below and, when nothing is left,
 * returns through the activity's home handling. A viewer being dismissed and a floating gallery
 * page are held in fields outside the history, and are dropped together with the pages they belong
 * to. handleLinks turns queued link keys into pushes.
 */
package app.pack;

import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.SpringAnimation;
import app.camera.AppHelper;
import app.camera.TaskDispatcher;
import app.capture.ClickNoOp;
import app.capture.LambdaDispatch;
import androidx.lifecycle.ChoreographerHolder;

import app.audio.PageHistory;
import app.collections.CollectionUtils;
import app.collections.ListUtils;
import app.collections.EmptyLists;
import app.core.IllegalStateError;
import base.Pair;
import app.gallery.ActionJob;
import app.gallery.CaptureResult2;
import app.gallery.GalleryScreen;
import app.gallery.NavTarget;
import app.gallery.ShotViewer;
import app.gallery.TaskRunner2;
import app.gallery.ViewMode;
import app.gallery.ViewerMode;
import app.links.LinkKeys;
import app.media.OverlayView;
import app.media.PackCoverView;
import app.rotation.ScreenRotation;
import app.rotation.SystemInsets;
import app.ui2.SnackbarHost;
import app.util.AppUtils;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

// Stack of full-screen pages laid over the activity. A push is ignored when the new page has the
// same key as the page already on top.
public final class PageStack extends FrameLayout {
    // Link keys waiting to be opened by handleLinks().
    public static volatile Object pendingKeys = EmptyLists.EMPTY;

    // Set once a push has raised the activity's chrome.
    public boolean raised;

    /**
     * Owning activity; used for the chrome, accessibility, orientation, home return and the other
     * page stacks.
     */
    public final MainActivity activity;

    // Insets handed to every page.
    public SystemInsets insets;

    // Toast host, created on first use.
    public final s2.i_2 toastsLazy;

    // Gallery that belongs with dismissingViewer; when it leaves, that viewer is dropped too.
    public GalleryScreen dismissingGallery;

    // A viewer on its way out; dismissPending() removes it.
    public ShotViewer dismissingViewer;

    // A gallery page kept while pendingFloatOwner is shown; removed when that viewer detaches.
    public GalleryScreen pendingFloat;

    // The viewer that pendingFloat belongs to.
    public ShotViewer pendingFloatOwner;

    /**
     * items is the page list with the bottom first and the top last. version is bumped on every
     * push and pop attempt, and keyOf gives the key that pushes compare.
     */
    public final PageHistory history;

    // When set, showPage never raises the chrome.
    public boolean suppressRaise;

    /**
     * Starts invisible; showPage makes the stack visible when a page is shown, and insets stay
     * empty until setInsets is called.
     */
    public PageStack(MainActivity activity) {
        super(activity);
        this.activity = activity;
        this.history = new PageHistory(new LambdaDispatch(5));
        this.insets = SystemInsets.EMPTY;
        this.toastsLazy = new s2.i_2(new TaskDispatcher(17, this));
        setVisibility(View.INVISIBLE);
    }

    // Pushes page without replacing the top page; bit 4 of the mask clears the last flag of pushPage.
    public static void pushDefault(PageStack pageStack, Page page, int i) {
        // handleLinks passes 6, so 6 & 4 is 4 and animate is false. That makes showPage slide the
        // page in through AppHelper.slideInPage rather than run the transition directly.
        pageStack.pushPage(page, false, (i & 4) == 0);
    }

    // Returns whether back was consumed: a live viewer settles its own state first, otherwise the
    // top page is popped.
    public final boolean onBackPressed() {
        CaptureResult2 pagesSnapshot;
        // Walks the children from the topmost view down. Non-viewers, and viewers whose phase
        // resolves to PASS, are skipped, so a live viewer lower down can still take the back press
        // before the history is popped.
        int i = getChildCount();
        while (true) {
            i--;
            if (-1 >= i) {
                break;
            }
            View view = getChildAt(i);
            ShotViewer viewer = view instanceof ShotViewer ? (ShotViewer) view : null;
            if (viewer != null && viewer.getAlive()) {
                ChoreographerHolder stateMachine = viewer.stateMachine;
                ViewerMode phase = (ViewerMode) stateMachine.mode;
                ViewMode from = (ViewMode) stateMachine.viewMode;
                Intrinsics.checkNotNullParameter(phase, "phase");
                Intrinsics.checkNotNullParameter(from, "from");
                NavTarget navResolve;
                // Phases with ordinal 0 or 3 let back pass through. Ordinals 1, 2 and 4 go back to
                // the viewer or the gallery, depending on from.
                switch (phase.ordinal()) {
                    case 0:
                    case 3:
                        navResolve = NavTarget.PASS;
                        break;
                    case 1:
                    case 2:
                    case 4:
                        navResolve = from == ViewMode.VIEWER ? NavTarget.BACK_TO_VIEWER : NavTarget.BACK_TO_GALLERY;
                        break;
                    default:
                        throw new IllegalStateError();
                }

                if (navResolve != NavTarget.PASS) {
                    // Cancels any settle animation and recycles the velocity tracker, so the
                    // gesture state is reset before the phase changes.
                    SpringAnimation anim = viewer.settleAnimation;
                    if (anim != null) anim.cancel();
                    viewer.settleAnimation = null;
                    if (viewer.stateMachine.canTransition()) {
                        viewer.ignoreTouch = true;
                    }

                    VelocityTracker tracker = viewer.velocityTracker;
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    viewer.velocityTracker = null;

                    // The phase is resolved again after the animation was cancelled. Only a
                    // non-PASS result moves the machine to the plain VIEWER or GALLERY phase that
                    // matches from, and clears pendingMode.
                    ChoreographerHolder currentMachine = viewer.stateMachine;
                    ViewerMode currentPhase = (ViewerMode) currentMachine.mode;
                    ViewMode currentFrom = (ViewMode) currentMachine.viewMode;
                    Intrinsics.checkNotNullParameter(currentPhase, "phase");
                    Intrinsics.checkNotNullParameter(currentFrom, "from");

                    NavTarget currentResolve;
                    switch (currentPhase.ordinal()) {
                        case 0:
                        case 3:
                            currentResolve = NavTarget.PASS;
                            break;
                        case 1:
                        case 2:
                        case 4:
                            currentResolve = currentFrom == ViewMode.VIEWER ? NavTarget.BACK_TO_VIEWER : NavTarget.BACK_TO_GALLERY;
                            break;
                        default:
                            throw new IllegalStateError();
                    }

                    if (currentResolve != NavTarget.PASS) {
                        currentMachine.mode = (ViewMode) currentMachine.viewMode == ViewMode.VIEWER ? ViewerMode.VIEWER : ViewerMode.GALLERY;
                        currentMachine.pendingMode = null;
                    }

                    // Going back to a gallery while dragTarget is set hands off to onViewerGone on
                    // the viewer's page stack, which resets that gallery and removes the viewer.
                    GalleryScreen dragTarget = viewer.dragTarget;
                    if (navResolve == NavTarget.BACK_TO_GALLERY && dragTarget != null) {
                        viewer.hasPendingAction = true;
                        viewer.getPages().onViewerGone(viewer, dragTarget);
                        return true;
                    }
                    // Otherwise the interactive drag flags are cleared and the viewer is dragged
                    // back to 0.
                    if (viewer.interactiveDrag) {
                        viewer.dismissing = false;
                        viewer.interactiveDrag = false;
                    }
                    viewer.dragTo(0f);

                    // Without an overlay page, back is consumed here. With one, the overlay is
                    // cleared and detachFromViewer drops the related float and resets the page
                    // under it; the viewer then loses its clip and gets an opaque black
                    // background.
                    if (viewer.overlayPage == null) {
                        return true;
                    }

                    viewer.overlayPage = null;
                    viewer.getPages().detachFromViewer(viewer);

                    viewer.setClipBounds(null);
                    viewer.setBackgroundColor(-16777216);
                    return true;
                }
            }
        }

        // No viewer took the press. version is bumped even when nothing is popped. An empty
        // history returns false, and a top page whose isDismissible() is true consumes back without
        // being removed. Otherwise the top is removed from items first, so popPage sees the page
        // below it as the new top.
        PageHistory history = this.history;
        history.version++;
        List list = (List) history.items;
        Object last = ListUtils.last(list);
        if (last == null) {
            pagesSnapshot = new CaptureResult2((Page) null, false);
        } else if (((Page) last).isDismissible()) {
            pagesSnapshot = new CaptureResult2((Page) null, true);
        } else {
            list.remove(list.size() - 1);
            pagesSnapshot = new CaptureResult2(last, true);
        }
        if (!pagesSnapshot.ok) {
            return false;
        }
        Page currentPage = (Page) pagesSnapshot.value;
        if (currentPage != null) {
            popPage(currentPage, true);
        }
        return true;
    }

    // Called once a viewer has gone: resets the gallery under it and drops the viewer.
    public final void onViewerGone(ShotViewer viewer, View gallery) {
        Intrinsics.checkNotNullParameter(gallery, "gallery");
        gallery.setTranslationY(0.0f);
        // Clears the pending dismissal pair only when it is this viewer, so an unrelated pending
        // viewer stays.
        if (this.dismissingViewer == viewer) {
            this.dismissingViewer = null;
            this.dismissingGallery = null;
        }
        // Iterates a copy because removePage changes items. A viewer in the history goes through
        // removePage, which pops it with animation when it is on top. A viewer that never entered
        // the history is only marked dead and detached.
        for (Page page : (List<Page>) ListUtils.copyOf((List) this.history.items)) {
            if (page == viewer) {
                removePage(viewer);
                return;
            }
        }
        viewer.setAlive(false);
        removeView(viewer);
    }

    /**
     * When page is the top, it is removed and popped with animation so the page below resumes.
     * Otherwise it is cut from the middle of items with no animation. A page not in the history
     * changes nothing but version. Removing the gallery tied to a dismissing viewer drops that
     * viewer too.
     */
    public final void removePage(Page page) {
        Intrinsics.checkNotNullParameter(page, "page");

        PageHistory pageHistory = this.history;
        List mutablePageList = (List) pageHistory.items;
        Page last = (Page) ListUtils.last(mutablePageList);

        if (last == page) {
            pageHistory.version++;
            List<Page> pageList = (List<Page>) pageHistory.items;
            if (!pageList.isEmpty()) {
                int lastIndex = pageList.size() - 1;
                pageList.remove(lastIndex);
            }
            popPage(page, true);
            return;
        }

        pageHistory.version++;
        boolean removed = ((List<Page>) pageHistory.items).remove(page);
        if (removed) {
            if (this.dismissingGallery == page) {
                dismissPending();
            }
            page.setAlive(false);
            removeView(page);
        }
    }

    // Removes every page at once; only the bottom page goes through the non-animated pop.
    public final void clearPages() {
        // Drops the dismissing viewer first, so popPage finds no pair left to drop.
        dismissPending();
        PageHistory pageHistory = this.history;
        List<Page> pageList = (List<Page>) pageHistory.items;
        // An empty history returns without touching version or calling popPage, so no home return
        // happens.
        if (pageList.isEmpty()) {
            return;
        }

        pageHistory.version++;
        // items is copied and cleared before any view goes. popPage below therefore sees an empty
        // history: it shows no new top, hides the bottom page and calls handleHomeReturn(false,
        // ...). Views are removed top first.
        List<Page> snapshot = ListUtils.copyOf(pageList);
        pageList.clear();

        List<Page> reversed = ListUtils.reversed(snapshot);
        for (Page page : reversed) {
            page.setAlive(false);
            removeView(page);
        }

        // For [A, B, C], the views C, then B, then A are detached, and popPage runs only for A.
        Page bottomPage = (Page) ListUtils.first(snapshot);
        popPage(bottomPage, false);
    }

    /**
     * Does nothing when no viewer is pending. Both fields are cleared before the view is removed.
     */
    public final void dismissPending() {
        Page page = this.dismissingViewer;
        if (page == null) {
            return;
        }
        this.dismissingViewer = null;
        this.dismissingGallery = null;
        page.setAlive(false);
        removeView(page);
    }

    // Drops the pending float that belongs to this viewer and resets the page found for it,
    // hiding that page when the viewer is on top.
    public final void detachFromViewer(ShotViewer page) {
        // The float is removed only when pendingFloatOwner is this viewer; a float owned by
        // another viewer is kept.
        Page pendingPage = this.pendingFloat;
        if (pendingPage != null) {
            ShotViewer owner = this.pendingFloatOwner;
            if (owner != page) {
                pendingPage = null;
            }
            if (pendingPage != null) {
                pendingPage.setAlive(false);
                removeView(pendingPage);
                this.pendingFloat = null;
                this.pendingFloatOwner = null;
            }
        }

        PageHistory pageHistory = this.history;
        // findByKey looks up a history page for this viewer. Its translation is reset, and it is
        // hidden only while the viewer is the top of the history.
        Page underlyingPage = (Page) pageHistory.findByKey(page);
        if (underlyingPage != null) {
            underlyingPage.setTranslationY(0.0f);

            Page currentPage = (Page) ListUtils.last((List) pageHistory.items);

            boolean isCoveringOriginal = currentPage == page;
            if (isCoveringOriginal) {
                underlyingPage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** True while a page is still on its way: a viewer being dismissed or a gallery kept for one. */
    public final boolean isBusy() {
        return this.dismissingViewer != null || this.pendingFloat != null;
    }

    /** True while pages are in the history and the stack is on screen. */
    public final boolean isShowing() {
        return hasPages() && getVisibility() == View.VISIBLE;
    }

    public final boolean hasPages() {
        // True when at least one page is in the history. Views outside it, such as a dismissing
        // viewer, are not counted.
        return ((List) this.history.items).isEmpty() ^ true;
    }

    public final MainActivity getActivity() {
        return this.activity;
    }

    public final int getCount() {
        return ((List) this.history.items).size();
    }

    public final boolean getRaised() {
        return this.raised;
    }

    public final SnackbarHost getToasts() {
        return (SnackbarHost) this.toastsLazy.getValue();
    }

    // Takes page off screen and resumes the page now on top. The animated pop goes through the
    // activity's home return once the stack is empty.
    public final void popPage(Page page, boolean animated) {
        // Callers remove page from items before this call, so the last item read below is the page
        // beneath it.
        page.setAlive(false);
        if (this.dismissingGallery == page) {
            dismissPending();
        }
        AppUtils.hideKeyboard(this);
        // Leaving a viewer onto a gallery passes the viewer's shot key back. Return shot "a" and
        // key "b" give "b"; a null key keeps "a"; a gallery with no return shot keeps null.
        if (page instanceof ShotViewer) {
            Object topItem = ListUtils.last((List) this.history.items);
            GalleryScreen gallery = topItem instanceof GalleryScreen ? (GalleryScreen) topItem : null;
            if (gallery != null) {
                String oldshot = gallery.getReturnShot();
                String shortKey = ((ShotViewer) page).getShotKey();
                String newShot = oldshot != null ? shortKey == null ? oldshot : shortKey : null;
                gallery.setReturnShot(newShot);
            }
        }
        List<Page> items = (List<Page>) this.history.items;
        Page newTop = (Page) ListUtils.last(items);
        if (newTop != null) {
            newTop.setVisibility(View.VISIBLE);
            newTop.onResume();
        }
        // ActionJob is the step run once the page is off screen. The animated path hands it to the
        // TaskRunner2, and the plain path runs it at once.
        ActionJob detached = new ActionJob(this, 13, page);
        MainActivity activityX = this.activity;
        if (animated) {
            TaskRunner2 animateTransition = new TaskRunner2(this, page, detached, 10);
            // With pages left, the transition plays immediately. With an empty history it is
            // handed to handleHomeReturn(true, ...).
            if (!items.isEmpty()) {
                animateTransition.invoke();
            } else {
                int homeState = MainActivity.homeState;
                activityX.handleHomeReturn(true, animateTransition);
            }
        } else {
            // 8 is View.GONE, so the page is hidden at once. The home return gets a no-op callback
            // when the history is empty, and the final step then runs synchronously.
            page.setVisibility(8);
            if (items.isEmpty()) {
                activityX.handleHomeReturn(false, new ClickNoOp(7));
            }

            detached.run();
        }
    }

    /**
     * Clears the activity's pendingRequest on every call, even a rejected push. If the new page's
     * key equals the top's key, the page is marked dead and never attached. Otherwise, with
     * replaceTop set, the top is removed from items and detached at once without animation. The
     * new page is then appended and shown together with the page just below it. Example: [A, B]
     * plus C with replaceTop gives [A, C]; B is removed and showPage(C, A) runs.
     */
    public final void pushPage(Page page, boolean replaceTop, boolean animate) {
        androidx.fragment.app.u_2 transition;
        Intrinsics.checkNotNullParameter(page, "page");
        this.activity.pendingRequest = null;

        PageHistory pageHistory = this.history;

        LambdaDispatch lambda = (LambdaDispatch) pageHistory.keyOf;
        pageHistory.version++;

        List<Page> items = (List<Page>) pageHistory.items;
        Page lastItem = (Page) ListUtils.last(items);

        boolean isSame = false;
        if (lastItem != null) {
            Object lastKey = lambda.invoke(lastItem);
            Object newKey = lambda.invoke(page);
            isSame = Intrinsics.areEqual(lastKey, newKey);
        }

        if (!isSame) {
            Page popped = null;
            if (replaceTop && lastItem != null) {
                int lastIndex = items.size() - 1;
                items.remove(lastIndex);
                popped = lastItem;
            }
            items.add(page);
            Page prevPage = (Page) ListUtils.elementAt(items, items.size() - 2);
            // transition carries the replaced page in P and the page below the new one in Q.
            transition = new androidx.fragment.app.u_2(popped, 21, prevPage);
        } else {
            transition = null;
        }

        if (transition != null) {
            Page superseded = (Page) transition.P;
            if (superseded != null) {
                superseded.setAlive(false);
                removeView(superseded);
            }

            showPage(page, (Page) transition.Q, animate);
        } else {
            page.setAlive(false);
        }
    }

    // Opens a page for each pending link key, skipping repeated keys and pages already on top.
    public final void handleLinks() {
        // The queue is read and reset before parsing, so keys queued while this runs wait for the
        // next call.
        List<String> mutablePendingKeys = (List<String>) PageStack.pendingKeys;
        PageStack.pendingKeys = EmptyLists.EMPTY;

        List items = new ArrayList();
        String lastPushedKey = null;
        // Keys that fail to parse are dropped. A key is skipped only when it equals the key just
        // kept, so K1, K1, K2, K1 yields K1, K2, K1.
        for (String rawKey : mutablePendingKeys) {
            Pair parsed = LinkKeys.parseTypedKey(rawKey);
            if (parsed == null) continue;
            if (!Intrinsics.areEqual(rawKey, lastPushedKey)) {
                items.add(parsed);
                lastPushedKey = rawKey;
            }
        }

        for (Object element : items) {
            Pair keyHint = (Pair) element;

            Object keyId = keyHint.first;
            Object hint = keyHint.second;
            String hintShort = (String) keyId;
            String hintKey = (String) hint;

            // The pair's first part picks the page type and its second part is the id. Each case
            // compares the key the new page would have with the current top's key before building
            // the page, so no view is created for a push that pushPage would reject. Every push
            // uses mask 6, so none is animated.
            switch (hintShort) {
                case "p": {
                    String surfaceKey = "p:" + hintKey;
                    Intrinsics.checkNotNullParameter(surfaceKey, "key");
                    PageStack surface = PageStack.this;
                    Object lastPage = ListUtils.last((List) surface.history.items);
                    String lastKey = lastPage != null ? (String) ((LambdaDispatch) surface.history.keyOf).invoke(lastPage) : null;
                    if (Intrinsics.areEqual(lastKey, surfaceKey)) {
                        continue;
                    }
                    PackCoverView coverView = new PackCoverView(surface, hintKey, null, null, null);
                    PageStack.pushDefault(surface, coverView, 6);
                    continue;
                }
                // Keys of type a open nothing here.
                case "a":
                    continue;
                case "pack": {
                    // pack keys go to the stack that getPackPages() returns, which is not
                    // necessarily this one, and that stack's top key is the one checked.
                    MainActivity owner = this.activity;
                    Intrinsics.checkNotNullParameter(owner, "<this>");
                    Intrinsics.checkNotNullParameter(hintKey, "id");
                    PageStack packPages = owner.getPackPages();
                    String packKey = "pack:".concat(hintKey);
                    Intrinsics.checkNotNullParameter(packKey, "key");
                    PageHistory packHistory = packPages.history;
                    Object packTop = ListUtils.last((List) packHistory.items);
                    String packTopKey = packTop != null ? (String) ((LambdaDispatch) packHistory.keyOf).invoke(packTop) : null;
                    if (Intrinsics.areEqual(packTopKey, packKey)) {
                        continue;
                    }
                    PageStack.pushDefault(
                            packPages,
                            new PackEditorView(owner.getPackPages(), hintKey, null),
                            6
                    );
                    continue;
                }
                case "viewer": {
                    PageStack pageStackVar2 = PageStack.this;
                    // viewer keys are handled on a new thread. The task gets this stack, the id
                    // and the history version read at this point.
                    int version = pageStackVar2.history.version;
                    androidx.activity.l_2 viewerTask = new androidx.activity.l_2(pageStackVar2, hintKey, version, 11);
                    new Thread(viewerTask).start();
                    continue;
                }
                case "gallery": {
                    PageStack galleryStack = PageStack.this;
                    Object lastItem = ListUtils.last((List) galleryStack.history.items);
                    String lastKey = lastItem != null ? (String) ((LambdaDispatch) galleryStack.history.keyOf).invoke(lastItem) : null;
                    // The gallery key is the plain string gallery, so a gallery already on top is
                    // never opened again.
                    if (Intrinsics.areEqual(lastKey, "gallery")) {
                        continue;
                    }
                    GalleryScreen galleryScreen = new GalleryScreen(galleryStack);
                    PageStack.pushDefault(galleryStack, galleryScreen, 6);
                    continue;
                }
                case "e": {
                    String contextKey = "e:" + hintKey;
                    Intrinsics.checkNotNullParameter(contextKey, "key");
                    PageStack contextStack = PageStack.this;
                    Object contextPage = ListUtils.last((List) contextStack.history.items);
                    String contextId = contextPage != null ? (String) ((LambdaDispatch) contextStack.history.keyOf).invoke(contextPage) : null;
                    if (Intrinsics.areEqual(contextId, contextKey)) continue;
                    OverlayView overlayView = new OverlayView(contextStack, hintKey);
                    PageStack.pushDefault(contextStack, overlayView, 6);
                    continue;
                }
                default:
                    continue;
            }
        }
    }

    /**
     * Returns null when there is no top page, when its createMenu() gives null, or when any page
     * in the history gives null. Otherwise it returns a copy of the top's origin. below lists a
     * new menu for every page from top to bottom, the top included, and holds is kept from the top
     * origin by bit 0x100 of 383. Example: [A, B] gives B's origin with below [menu of B, menu of
     * A].
     */
    public final Origin currentOrigin() {
        Object origin = ListUtils.last((List) this.history.items);
        Page topPage = (Page) origin;
        Origin topOrigin = null;
        if (topPage != null) {
            topOrigin = topPage.createMenu();
        }

        List<Page> snapshot = ListUtils.copyOf((List<Page>) this.history.items);
        Iterable reversedSnapshot = ListUtils.reversed(snapshot);

        ArrayList list = new ArrayList(CollectionUtils.capacityFor(reversedSnapshot, 10));

        for (Object obj : reversedSnapshot) {
            Page page = (Page) obj;
            list.add(page.createMenu());
        }

        if (topOrigin == null) {
            return null;
        }

        if (!(list.isEmpty())) {
            for (Object obj : list) {
                Origin menu = (Origin) obj;
                if (menu == null) {
                    return null;
                }
            }
        }

        // Every entry is non-null by this point, so this copies list unchanged.
        ArrayList target = new ArrayList();
        for (Object obj : list) {
            Origin menu = (Origin) obj;
            if (menu == null) continue;
            target.add(menu);
        }

        return Origin.copy(topOrigin, target, null, 383);
    }

    /**
     * Raises the activity chrome only once: the first time a page is shown while account pages
     * hold pages, a profile is parked, or settings2 is visible (0 is View.VISIBLE). suppressRaise
     * blocks the raise, and raised keeps it from repeating.
     */
    public final void showPage(Page page, Page pageBelow, boolean animate) {
        AppUtils.hideKeyboard(this);
        MainActivity appInstance = this.activity;
        if (!this.suppressRaise && !this.raised) {
            boolean profileContent = appInstance.getAccountPages().hasPages();
            boolean profileParked = appInstance.getAccountPages().getHasParkedProfile();
            boolean settingsVisible = appInstance.getSettings().getVisibility() == 0;
            if (profileContent || profileParked || settingsVisible) {
                this.raised = true;
                appInstance.setChromeRaised(true);
            }
        }

        page.setInsets(this.insets);

        // A page that is already a child is not added again, since addView throws for a view that
        // already has a parent. -1 is MATCH_PARENT for both sides.
        if (page.getParent() != this) {
            addView(page, new FrameLayout.LayoutParams(-1, -1));
        }

        setVisibility(View.VISIBLE);

        updateAccessibility();

        ScreenRotation.resetOrientation(appInstance);

        // With animate set, the transition runs now. Otherwise AppHelper.slideInPage slides the
        // page in and receives the transition wrapped in a TaskDispatcher.
        TaskRunner2 playAnimation = new TaskRunner2(page, this, pageBelow, 9);

        if (animate) {
            playAnimation.invoke();
            return;
        }

        TaskDispatcher onAnimEnd = new TaskDispatcher(16, playAnimation);
        AppHelper.slideInPage(appInstance, page, false, onAnimEnd);
    }

    /**
     * The activity's own update always runs first. With pages in the history, the home view gets
     * 4, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides it and its children
     * from accessibility. With no pages, the account pages sync it if they exist; otherwise home
     * goes back to 0, AUTO.
     */
    public final void updateAccessibility() {
        MainActivity appInstance = this.activity;
        appInstance.updateAccessibility();

        if (!((List) this.history.items).isEmpty()) {
            appInstance.getHome().setImportantForAccessibility(4);
            return;
        }

        app.ui3.PageStack pages = appInstance.getAccountPagesOrNull();

        if (pages != null) {
            pages.syncAccessibility();
            return;
        }

        appInstance.getHome().setImportantForAccessibility(0);
    }

    /**
     * Converts insets.top from pixels to dp and adds a 16 dp margin: 48 px at density 3
     * gives 16 + 16 = 32.
     */
    public final float insetDp() {
        float density = getResources().getDisplayMetrics().density;

        float insetDp = this.insets.top / density + 16f;
        return insetDp;
    }

    /**
     * Null when the history is empty.
     */
    public final Page topPage() {
        return (Page) ListUtils.last((List) this.history.items);
    }

    /**
     * The insets are kept for pages shown later and applied now to every page in items. Views that
     * are not in items are not updated here.
     */
    public final void setInsets(SystemInsets insets) {
        Intrinsics.checkNotNullParameter(insets, "i");
        this.insets = insets;

        List<Page> snapshot = ListUtils.copyOf((List<Page>) this.history.items);

        for (Page page : snapshot) {
            page.setInsets(insets);
        }
    }
}
