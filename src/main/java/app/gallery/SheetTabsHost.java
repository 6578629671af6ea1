/*
 * Exposes the gallery screen's views and filter state to a Pager. The pager can list the filter
 * pages, report which one is current, restyle the filter buttons while a swipe is in progress, and
 * switch filters. It keeps no state of its own: every method reads or writes fields of the shared
 * GalleryScreen, so setOffset and show change what that screen renders. show stores the new filter
 * and rebuilds the grid. If the user had scrolled past the filter bar's top margin, it then pulls
 * the scroll back to that margin.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.graphics.ColorUtils;
import app.camera.AppHelper;
import app.ui2.FontKind;
import app.ui2.LeadingTextView;
import app.ui2.Pager;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/// Adapter that lets the filter tab pager drive the gallery's media grid.
public final class SheetTabsHost implements Pager {
    public final GalleryScreen sheet;

    public SheetTabsHost(GalleryScreen sheet) {
        this.sheet = sheet;
    }

    @Override
    public ViewGroup getContainer() {
        return sheet.content;
    }

    @Override
    public View getIndicator() {
        return sheet.scroll;
    }

    @Override
    public int getPageCount() {
        // There is one page per MediaFilter constant, and getCurrentIndex uses the ordinal, so
        // page order follows the enum's declaration order.
        return MediaFilter.values().length;
    }

    @Override
    public int getSpacing() {
        // With no filter bar, the header is reported as ending at 0.
        View filterBar = sheet.filterBar;
        if (filterBar != null) {
            return filterBar.getBottom();
        }
        return 0;
    }

    @Override
    public ArrayList<View> getPages() {
        ViewGroup container = sheet.content;
        int childCount = container.getChildCount();
        // The filter bar lives in the same container as the pages, so every child except the bar
        // counts as a page.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            children.add(container.getChildAt(i));
        }
        ArrayList<View> pages = new ArrayList<>();
        for (View child : children) {
            if (child != sheet.filterBar) {
                pages.add(child);
            }
        }
        return pages;
    }

    @Override
    public int getCurrentIndex() {
        return sheet.filter.ordinal();
    }

    @Override
    public boolean canScroll() {
        // Swiping is allowed only while the screen is visible, has shots, is not in select mode
        // and its scroll view is shown.
        return sheet.visible
                && !sheet.shots.isEmpty()
                && !sheet.selectMode
                && sheet.scroll.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        sheet.prefetchThumbnails();
    }

    @Override
    public void setOffset(float offset) {
        GalleryScreen s = sheet;
        // The indicator is written and redrawn only when the offset actually differs.
        if (s.filterIndicator != null && s.filterIndicator.offset != offset) {
            s.filterIndicator.offset = offset;
            s.filterIndicator.invalidateSelf();
        }
        s.updateTileLayout();
        int i = 0;
        for (LeadingTextView button : s.filterButtons) {
            // Selectedness falls off linearly with distance from the offset. At offset 0.3, button
            // 0 gets 0.7, button 1 gets 0.3, and buttons two or more away get 0.
            float selectedness = AppHelper.coerceInFloat(1f - Math.abs(offset - i), 0f, 1f);
            // Selection flips at 0.5, halfway through a swipe. The text style is rebuilt only when
            // the flag changes, not on every offset.
            boolean active = selectedness >= 0.5f;
            if (button.isSelected() != active) {
                button.setSelected(active);
                int weight = active ? 600 : 500;
                ViewHelper.applyTextStyle(
                        button,
                        new TextStyle(
                                FontKind.UI,
                                14f,
                                20f,
                                weight,
                                0f
                        ),
                        0x80FFFFFF
                );
            }
            // Unlike the weight, the colour is updated on every call, blended by selectedness, so
            // it changes gradually during the swipe.
            button.setTextColor(ColorUtils.blendARGB(0x80FFFFFF, 0xFF282626, selectedness));
            i++;
        }
    }

    @Override
    public void show(int index) {
        ScrollView scroll = sheet.scroll;
        // The index must lie within MediaFilter's range, or values()[index] throws.
        sheet.filter = MediaFilter.values()[index];
        sheet.rebuildGallery();
        // Only margin layout params carry a top margin; otherwise top is 0 and any positive scroll
        // is reset to the very top.
        ViewGroup.LayoutParams rawLp = sheet.filterBar != null ? sheet.filterBar.getLayoutParams() : null;
        ViewGroup.MarginLayoutParams lp = rawLp instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) rawLp : null;
        int top = lp != null ? lp.topMargin : 0;
        // The scroll is only ever moved back. A scroll at or above the bar's margin is left alone.
        if (scroll.getScrollY() > top) {
            scroll.scrollTo(0, top);
        }
    }
}
