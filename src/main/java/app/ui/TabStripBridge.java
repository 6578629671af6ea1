/*
 * Adapts HomeView to the Pager interface so a pager can swipe between the tabs in
 * PackUtils.defaultTabs. Page count and current index come from that list, page views are the
 * container's children, and canScroll gates swiping on the view's state. show switches tab, clamps
 * the scroll and pins the container's minimum height; reset animates back and clears that minimum
 * height; setOffset drives tab progress directly.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.camera.AppHelper;
import app.ui2.Pager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class TabStripBridge implements Pager {
    public final HomeView host;

    public TabStripBridge(HomeView homeView) {
        host = homeView;
    }

    @Override
    public final ViewGroup getContainer() {
        return host.container;
    }

    @Override
    public final int getPageCount() {
        List s = app.ui.PackUtils.previewStops;
        return app.ui.PackUtils.defaultTabs.size();
    }

    @Override
    public final ArrayList getPageViews() {
        // Pages are the container children at the indices yielded by AppHelper.reverseRange over
        // the child count.
        ViewGroup container = host.container;
        IntRange range = AppHelper.reverseRange(0, container.getChildCount());
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            list.add(container.getChildAt(iterator.nextInt()));
        }
        return list;
    }

    @Override
    public final int getCurrentIndex() {
        List s = app.ui.PackUtils.previewStops;
        // Returns -1 when the current tab is not one of the default tabs.
        return app.ui.PackUtils.defaultTabs.indexOf(host.currentTab);
    }

    @Override
    public final boolean canScroll() {
        List s = app.ui.PackUtils.previewStops;
        HomeView homeView = host;
        ListTab tab = homeView.currentTab;
        TextView favLabel = (TextView) homeView.tabViews.get(ListTab.FAVORITES);
        boolean favoritesEnabled = favLabel != null && favLabel.getVisibility() == View.VISIBLE;
        // Any of these states, such as a frozen or busy view, an active selection, a non-zero
        // slide, a pending card, an active back handler or a showing scrim, blocks swiping.
        boolean busy = host.getFrozen() || host.isBusy || app.ui.HomeView.isSelecting(host) || host.focusRequested || host.getSlide$app_siteRelease() != 0.0f || host.cardController.pending != null || host.backHandler.isActive() || host.bottomScrim.isShowing();
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Swiping needs a default tab, a visible favorites label and no busy state.
        return app.ui.PackUtils.defaultTabs.contains(tab) && favoritesEnabled && !busy;
    }

    @Override
    public final void show(int targetIndex) {
        HomeView homeView = host;
        View container = homeView.container;
        DataStore dataStore = homeView.dataStore;
        dataStore.reset();
        homeView.currentTab = (ListTab) app.ui.PackUtils.defaultTabs.get(targetIndex);
        // Clamps scrollY to the new tab's maximum so the view is not left scrolled past its
        // content.
        int maxScroll = homeView.computeMaxVisible();
        View scrollView = homeView.scrollView;
        int scrollY = scrollView.getScrollY();
        if (scrollY > maxScroll) {
            scrollView.scrollTo(0, maxScroll);
        }
        // Pins the current height only once, so the container does not shrink while tabs switch;
        // reset() sets it back to 0.
        if (container.getMinimumHeight() == 0) {
            container.setMinimumHeight(container.getHeight());
        }
        homeView.refresh(false);
    }

    @Override
    public final void reset() {
        HomeView homeView = host;
        homeView.animateToTab(false);
        homeView.container.setMinimumHeight(0);
    }

    /**
     * Returns true when the screen point lies inside a visible TemplatePicker scroller, with
     * half-open bounds: left 100 and width 300 accept x from 100 up to 399.
     */
    @Override
    public final boolean shouldIntercept(float x, float y) {
        HomeView homeView = host;
        IntRange range = AppHelper.reverseRange(0, homeView.container.getChildCount());
        boolean notEmpty = !(range instanceof Collection) || !((Collection) range).isEmpty();
        if (notEmpty) {
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int childIndex = iterator.nextInt();
                View child = homeView.container.getChildAt(childIndex);
                TemplatePicker picker = null;
                if (child instanceof TemplatePicker) {
                    picker = (TemplatePicker) child;
                } else {
                    picker = null;
                }
                if (picker == null) {
                    continue;
                }
                View scroller = picker.scroller;
                if (scroller.getVisibility() != View.VISIBLE) {
                    continue;
                }
                int[] location = new int[2];
                scroller.getLocationOnScreen(location);
                int leftEdge = location[0];
                if (x >= leftEdge && x < scroller.getWidth() + leftEdge) {
                    int topEdge = location[1];
                    if (y >= topEdge && y < scroller.getHeight() + topEdge) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public final void setOffset(float offset) {
        HomeView homeView = host;
        ValueAnimator tabAnimator = homeView.animator;
        // A running tab animation is cancelled so it cannot overwrite the offset set by the pager.
        if (tabAnimator != null) {
            tabAnimator.cancel();
        }
        homeView.animator = null;
        homeView.setTabProgress(offset);
    }

    @Override
    public final View getIndicator() {
        return host.scrollView;
    }
}
