/*
 * Result of TabEntries.buildTabSelection: the built entry list and the index of its selected
 * entry.
 */
package app.overlay;

import java.util.ArrayList;

/**
 * Список пунктов вкладок и индекс выбранного.
 */
public final class TabSelection {
    public final int activeIndex;
    public final ArrayList tabs;

    public TabSelection(int activeIndex, ArrayList tabs) {
        this.tabs = tabs;
        this.activeIndex = activeIndex;
    }
}
