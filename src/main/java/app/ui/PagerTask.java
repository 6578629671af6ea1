/*
 * Runs one deferred HomeView update, chosen by kind, when executed as a Runnable, such as hiding
 * the toast or keeping the selected tag centred in its scrolling row.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PagerTask implements Runnable {
    public final int kind;
    public final HomeView pager;

    public PagerTask(HomeView pager, int kind) {
        this.kind = kind;
        this.pager = pager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.pager.showToast(false);
                break;
            case 1:
                HomeView effectsPanel = this.pager;
                ViewGroup viewGroup = effectsPanel.tagRow;
                HorizontalScrollView horizontalScrollView = effectsPanel.tagRowScroll;
                // Gathers every child of tagRow by index, then takes the first whose isSelected()
                // is true; with no selected child nothing scrolls.
                m3.b_2 range = h0.h_2.B(0, viewGroup.getChildCount());
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
                m3.c_2 it = (m3.c_2) range.iterator();
                while (it.hasNext()) {
                    int iNextInt = it.nextInt();
                    arrayList.add(effectsPanel.tagRow.getChildAt(iNextInt));
                }
                Iterator it2 = arrayList.iterator();
                View view = null;
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (((View) next).isSelected()) {
                        view = (View) next;
                        break;
                    }
                }
                if (view != null) {
                    int left = view.getLeft();
                    // Aligns the tag's centre with the scroller's centre: a tag at left 300 and
                    // width 100 in a 400-wide scroller gives 300 + 50 - 200 = 150.
                    horizontalScrollView.smoothScrollTo(view.getWidth() / 2 + left - horizontalScrollView.getWidth() / 2, 0);
                }
                break;
            case 2:
                this.pager.updatePageDots();
                break;
            default:
                // 8 is View.GONE, so the toast also stops taking layout space, unlike INVISIBLE.
                this.pager.toastView.setVisibility(8);
                break;
        }
    }
}
