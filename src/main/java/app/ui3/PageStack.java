/*
 * Keeps a stack of full-screen BaseFormView pages layered inside one FrameLayout over the
 * activity's home view. push adds a page on top and slides it in. popTop, popToIndex, popToProfile
 * and clearStack remove pages, and all of them finish through dismissPage, which reveals the new
 * top and restores the home view once the stack is empty. A lone profile page can be parked: it
 * leaves the list but stays a hidden child view, so getTopKind, getPageUnderTop and setInsets
 * still reach it. The accessibility of the home and settings views is recomputed after every
 * change, from the pages, the parked page and the two flags.
 */
package app.ui3;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import app.camera.AppHelper;
import app.collections.CollectionUtils;
import app.collections.ListUtils;
import app.gallery.TaskRunner2;
import app.rotation.ScreenRotation;
import app.rotation.SystemInsets;
import app.tasks.ActionRunnable;
import app.util.AppUtils;
import com.qualaza.app.MainActivity;

import java.util.ArrayList;

/**
 * Stack-based page navigation with an optional parked profile page. app.ui.PageHost (the
 * activity's account pages) is one of these; it answers the queries below for its own pages.
 */
public class PageStack extends FrameLayout {
    public final MainActivity activity;
    public SystemInsets insets = SystemInsets.EMPTY;
    public final ArrayList<BaseFormView> pages = new ArrayList<>();
    public BaseFormView parkedPage;
    /**
     * Combined with focusBlocked: when either is set, the activity's settings view hides its
     * descendants from accessibility. push sets it for the first page, and dismissPage and
     * parkProfile clear it.
     */
    public boolean accessibilityHidden;
    public boolean focusBlocked;
    /**
     * Uptime in ms of the last accepted push, read by the debounce; a dropped push leaves it
     * unchanged.
     */
    public long lastPushTime;

    public PageStack(MainActivity activity) {
        super(activity);
        this.activity = activity;
        // The stack stays invisible until the first push, and parkProfile makes it invisible
        // again.
        setVisibility(INVISIBLE);
    }

    public final MainActivity getActivity() { return activity; }

    /** Flag 2 enables the double-push debounce, flag 4 disables the slide animation. */
    public static void push(PageStack stack, BaseFormView page, int flags) {
        // For example, flags 6 turns on the debounce and turns off the animation, while flags 0
        // animates with no debounce.
        boolean debounce = (flags & 2) != 0;
        boolean animate = (flags & 4) == 0;
        ArrayList<BaseFormView> pages = stack.pages;
        var act = stack.activity;
        act.pendingRequest = null;
        long now = SystemClock.uptimeMillis();
        // Debounce: ignore a push arriving within 300 ms of the previous one
        if (debounce && !pages.isEmpty() && now - stack.lastPushTime < 300) {
            // A dropped page is marked not alive and is never added. For example, a last push at
            // 1000 ms and this one at 1250 ms gives 250 < 300, so it is dropped; one at 1300 ms is
            // accepted. The debounce never applies to an empty stack.
            page.setAlive(false);
            return;
        }
        stack.lastPushTime = now;
        // prevPage is null only for the first page, and that case hides the settings and home
        // views from accessibility before the page is added.
        var prevPage = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (prevPage == null) {
            stack.accessibilityHidden = true;
            act.getSettings().setImportantForAccessibility(stack.accessibilityHidden || stack.focusBlocked ? IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            stack.applyAccessibility(true);
            act.reorderSettings(false);
        }
        if (!page.getWantsKeyboard()) AppUtils.hideKeyboard(stack);
        // New pages take the stored insets, which setInsets keeps current for later pushes.
        page.setInsets(stack.insets);
        // -1, -1 is MATCH_PARENT in both directions, so the page covers the whole stack.
        stack.addView(page, new LayoutParams(-1, -1));
        pages.add(page);
        stack.setVisibility(VISIBLE);
        stack.applyAccessibility(true);
        ScreenRotation.resetOrientation(act);
        AppHelper.slideInPage(act, page, animate, new TaskRunner2(page, stack, prevPage, 26));
    }

    public final void setInsets(SystemInsets i) {
        insets = i;
        var parked = parkedPage;
        // The parked page gets the insets too, so it stays in step with the stacked pages.
        for (BaseFormView page : (java.util.List<BaseFormView>) (parked == null ? ListUtils.toList(pages) : ListUtils.plus(pages, parked))) page.setInsets(i);
    }

    /** Return the Screen of the topmost page, falling back to parked profile. */
    public final Screen getTopKind() {
        BaseFormView top = (BaseFormView) ListUtils.lastOrNull(pages);
        // A top page whose kind is null falls through to the parked page.
        if (top != null) { var k = top.getKind(); if (k != null) return k; }
        var parked = parkedPage;
        return parked != null ? parked.getKind() : null;
    }

    public final void closeTop() {
        BaseFormView top = (BaseFormView) ListUtils.lastOrNull(pages);
        if (top != null) top.onPrepare();
        activity.closeSettings();
    }

    public final boolean popTop() {
        if (pages.isEmpty()) return false;
        // The page leaves the list before dismissPage runs, because dismissPage expects pages to
        // already hold the new top.
        BaseFormView top = pages.remove(pages.size() - 1);
        dismissPage(top);
        return true;
    }

    /** The top page takes the account state again, as when it comes back on top. */
    public final void refresh() {
        BaseFormView top = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (top != null) top.onResume2();
    }

    public boolean hasPages() {
        return !pages.isEmpty();
    }

    /** Pop back to the last profile page below the top, or clear the stack if there is none. */
    public void popToProfile() {
        ArrayList<Screen> kinds = collectKinds();
        int masterIndex = kinds.lastIndexOf(Screen.PROFILE);
        // For example, kinds [PROFILE, X, Y] gives index 0 and pops back to the profile. [X,
        // PROFILE] gives 1, which is the top itself, so the stack is cleared, as it is when no
        // profile exists.
        if (masterIndex >= 0 && masterIndex < kinds.size() - 1) popToIndex(masterIndex);
        else clearStack();
    }

    /** Pop everything from the stack and dismiss the top page. */
    public void clearStack() {
        // Destroy parked profile
        var parked = parkedPage;
        // The parked page is a child view, so it must leave the layout as well as the field.
        if (parked != null) { parked.setAlive(false); removeView(parked); }
        parkedPage = null;
        // This runs before the pages are cleared, so while pages remain the home stays hidden
        // until dismissPage syncs again.
        syncAccessibility();
        if (pages.isEmpty()) return;
        BaseFormView top = pages.remove(pages.size() - 1);
        // Pages under the top are destroyed and removed at once without dismissPage; only the top
        // goes through the dismiss path.
        for (BaseFormView p : pages) {
            p.setAlive(false);
            removeView(p);
        }
        pages.clear();
        dismissPage(top);
    }

    /** Return the view immediately below the top page (for slide transitions). */
    public View getPageUnderTop() {
        var n = pages.size();
        if (n >= 2) return pages.get(n - 2);
        // With exactly one page nothing counts as under it, even when a page is parked; the parked
        // page is used only for an empty stack.
        if (pages.isEmpty()) return parkedPage;
        return null;
    }

    public View getTopPage() { return (View) ListUtils.lastOrNull(pages); }

    /** True if a profile page is parked. */
    public final boolean getHasParkedProfile() { return parkedPage != null; }

    /** Kind snapshot of the stack, bottom to top. */
    public final ArrayList<Screen> collectKinds() {
        ArrayList<Screen> result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(pages, 10));
        for (BaseFormView page : pages) result.add(page.getKind());
        return result;
    }

    /** Park a lone profile page: it is kept but hidden together with the stack. */
    public final void parkProfile() {
        var p = pages.size() == 1 ? pages.get(0) : null;
        // Only a stack of exactly one PROFILE page is parked; in every other case nothing changes.
        if (p == null || p.getKind() != Screen.PROFILE) return;
        // The view stays attached as a child and only the list entry goes, so hasPages turns false
        // while getHasParkedProfile is true.
        pages.clear();
        parkedPage = p;
        p.setVisibility(INVISIBLE);
        // parkedPage is already set, so this keeps the home view hidden from accessibility.
        syncAccessibility();
        setVisibility(INVISIBLE);
        accessibilityHidden = false;
        activity.getSettings().setImportantForAccessibility(accessibilityHidden || focusBlocked ? IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        ScreenRotation.resetOrientation(activity);
    }

    public void popToIndex(int index) {
        // index must leave at least one page above it. For example, pages [A, B, C, D] with index
        // 1 removes D, destroys C, leaves [A, B] and dismisses D, which shows B.
        if (index < 0 || index >= pages.size() - 1) return;
        BaseFormView top = pages.remove(pages.size() - 1);
        while (pages.size() > index + 1) {
            BaseFormView p = pages.remove(pages.size() - 1);
            p.setAlive(false);
            removeView(p);
        }
        dismissPage(top);
    }

    /**
     * Callers must remove page from pages first; this marks it not alive, then makes the new top,
     * if any, visible and resumes it.
     */
    public final void dismissPage(BaseFormView page) {
        page.setAlive(false);
        AppUtils.hideKeyboard(this);
        BaseFormView topPage = (BaseFormView) ListUtils.lastOrNull(pages);
        if (topPage != null) { topPage.setVisibility(VISIBLE); topPage.onResume2(); }
        boolean empty = pages.isEmpty();
        if (empty) {
            accessibilityHidden = false;
            activity.getSettings().setImportantForAccessibility(accessibilityHidden || focusBlocked ? IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
        syncAccessibility();
        if (pages.isEmpty()) post(new ActionRunnable(6, this));
        var removeView = new RemoveViewAction(this, page, 0);
        // When the stack empties, the removal action goes to handleHomeReturn instead of running
        // at once; otherwise the page view is removed right away.
        if (pages.isEmpty()) activity.handleHomeReturn(true, removeView);
        else removeView.invoke();
        if (pages.isEmpty()) {
            // The system bars and orientation are reset only once no pages remain.
            app.ui.AuthService.updateSystemBars(activity);
            ScreenRotation.resetOrientation(activity);
        }
    }

    /** Hide the home view from accessibility while pages cover it or pack pages are showing. */
    public final void applyAccessibility(boolean hideParked) {
        var act = activity;
        act.updateAccessibility();
        var home = act.getHome();
        var packPages = act.getPackPagesOrNull();
        // The home view is hidden when the caller asks or when the activity's pack pages hold any
        // page.
        boolean isHidden = hideParked || (packPages != null && packPages.hasPages());
        home.setImportantForAccessibility(isHidden ? IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    /**
     * The home view stays hidden while any page is stacked or one is parked.
     */
    public final void syncAccessibility() { applyAccessibility(!pages.isEmpty() || parkedPage != null); }


}
