/*
 * Keeps its own ordered stack of full-size PageView overlays on top of the inherited PageStack,
 * and defers to the superclass for queries while that stack is empty. pushPage adds a page as a
 * child, animates it in and makes the host visible. Pops animate the top page out and reveal the
 * page below, and an empty stack tells the activity that pages are hidden. Insets are stored and
 * passed to current and future pages, and lastPageTime lets pushPage drop rapid repeat pushes.
 */
package app.ui;

import android.os.SystemClock;
import android.widget.FrameLayout;

import app.camera.SettingsActionTask;
import com.qualaza.app.MainActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import settings.EndpointTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class PageHost extends app.ui3.PageStack {
    /**
     * Index 0 is the bottom page and the last entry is the visible top. Entries are child views of
     * this host.
     */
    public final ArrayList pageStack;
    public SysInsets insets;
    public long lastPageTime;

    public PageHost(MainActivity activity) {
        super(activity);
        this.pageStack = new ArrayList();
        this.insets = SysInsets.EMPTY;
        // Starts INVISIBLE (4); the first accepted push makes it VISIBLE (0).
        setVisibility(4);
    }

    /** Pages are shown while the stack holds one. */
    public final boolean isLoaded() {
        return !this.pageStack.isEmpty();
    }

    @Override
    public boolean hasPages() {
        return !this.pageStack.isEmpty() || super.hasPages();
    }

    @Override
    public android.view.View getTopPage() {
        return this.pageStack.isEmpty() ? super.getTopPage() : (android.view.View) this.pageStack.get(this.pageStack.size() - 1);
    }

    @Override
    public android.view.View getPageUnderTop() {
        int size = this.pageStack.size();
        // With exactly one own page this returns null instead of asking the superclass.
        return size == 0 ? super.getPageUnderTop() : size >= 2 ? (android.view.View) this.pageStack.get(size - 2) : null;
    }

    public final void setInsets(SysInsets i) {
        Intrinsics.checkNotNullParameter(i, "i");
        // Kept so that pages pushed later receive the same insets in pushPage.
        this.insets = i;
        Iterator it = this.pageStack.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            ((PageView) next).setInsets(i);
        }
    }

    public final void pushPage(PageView page) {
        Intrinsics.checkNotNullParameter(page, "page");
        long uptimeMillis = SystemClock.uptimeMillis();
        // Ignore a push that follows the previous one within 300 ms
        if (!this.pageStack.isEmpty() && uptimeMillis - this.lastPageTime < 300) {
            // A dropped page is marked not alive and never added. A push onto an empty stack is
            // never dropped, whatever the timing.
            page.setAlive(false);
            return;
        }
        this.lastPageTime = uptimeMillis;
        // The previous top is captured before the add and handed, with the new page and this host,
        // to the task run by animateIn.
        PageView pageView = (PageView) CollectionsKt.lastOrNull(this.pageStack);
        if (!page.getWantsKeyboard()) {
            AuthService.hideKeyboard(this);
        }
        page.setInsets(this.insets);
        // -1 is MATCH_PARENT for both width and height, so each page covers the whole host.
        addView(page, new FrameLayout.LayoutParams(-1, -1));
        this.pageStack.add(page);
        setVisibility(0);
        MainActivity mainActivity = this.activity;
        AuthService.updateSystemBars(mainActivity);
        AuthService.animateIn(mainActivity, page, new EndpointTask(page, this, pageView, 1));
    }

    /**
     * Returns false on an empty stack. The page is removed from the list before dismissPage, so
     * dismissPage sees the page below as the new top.
     */
    public final boolean popPage() {
        if (this.pageStack.isEmpty()) {
            return false;
        }
        ArrayList arrayList = this.pageStack;
        Object removed = arrayList.remove(arrayList.size() - 1);
        Intrinsics.checkNotNullExpressionValue(removed, "removeAt(...)");
        dismissPage((PageView) removed);
        return true;
    }

    /**
     * Expects the page to be already out of pageStack. The revealed page is made visible and
     * activated at once, while the dismissed page's own view is handed to animateOut with a
     * follow-up task.
     */
    public final void dismissPage(PageView page) {
        page.setAlive(false);
        AuthService.hideKeyboard(this);
        ArrayList arrayList = this.pageStack;
        PageView pageView = (PageView) CollectionsKt.lastOrNull(arrayList);
        if (pageView != null) {
            pageView.setVisibility(0);
            pageView.onActivate();
        }
        SettingsActionTask removeTask = new SettingsActionTask(this, 4, page);
        MainActivity mainActivity = this.activity;
        AuthService.animateOut(mainActivity, page, removeTask);
        // Once nothing is left, the activity is told pages are hidden and the system bars are
        // refreshed.
        if (arrayList.isEmpty()) {
            Intrinsics.checkNotNullParameter(mainActivity, "<this>");
            AuthService.setPagesShown(mainActivity, false);
            AuthService.updateSystemBars(mainActivity);
        }
    }

    @Override
    public final void popToIndex(int index) {
        // Keeps entries 0 through index and does nothing unless index is below the top's index.
        // For example, with size 5 and index 1, entry 4 is taken off first, entries 3 and 2 are
        // removed at once without animation, and then entry 4 is animated out, revealing entry 1.
        if (index < 0 || index >= this.pageStack.size() - 1) {
            return;
        }
        ArrayList arrayList = this.pageStack;
        Object removed = arrayList.remove(arrayList.size() - 1);
        Intrinsics.checkNotNullExpressionValue(removed, "removeAt(...)");
        PageView pageView = (PageView) removed;
        while (this.pageStack.size() > index + 1) {
            ArrayList arrayList2 = this.pageStack;
            Object removed2 = arrayList2.remove(arrayList2.size() - 1);
            Intrinsics.checkNotNullExpressionValue(removed2, "removeAt(...)");
            PageView pageView2 = (PageView) removed2;
            pageView2.setAlive(false);
            removeView(pageView2);
        }
        dismissPage(pageView);
    }

    @Override
    public final void clearStack() {
        ArrayList arrayList = this.pageStack;
        if (arrayList.isEmpty()) {
            return;
        }
        Object removed = arrayList.remove(arrayList.size() - 1);
        Intrinsics.checkNotNullExpressionValue(removed, "removeAt(...)");
        PageView pageView = (PageView) removed;
        Iterator it = arrayList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            PageView pageView2 = (PageView) next;
            pageView2.setAlive(false);
            removeView(pageView2);
        }
        arrayList.clear();
        dismissPage(pageView);
    }

    public final ArrayList getPageKinds() {
        ArrayList arrayList = this.pageStack;
        // Kinds are listed bottom to top, and the list is sized to the stack up front.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((PageView) it.next()).getKind());
        }
        return arrayList2;
    }

    @Override
    public final void popToProfile() {
        ArrayList pageKinds = getPageKinds();
        Object obj = AuthScreen.PROFILE;
        int lastIndex = pageKinds.lastIndexOf(obj);
        // When the last PROFILE page is the top or is absent, the whole stack is cleared. For
        // example, kinds [A, PROFILE, B] pop back to index 1, while [A, PROFILE] are all cleared.
        if (lastIndex < 0 || lastIndex >= pageKinds.size() - 1) {
            lastIndex = -1;
        }
        if (lastIndex >= 0) {
            popToIndex(lastIndex);
        } else {
            clearStack();
        }
    }
}
