/*
 * Builds the flat tab list for the picker and works out which entry is selected. buildTabSelection
 * starts with a blank entry and copies every entry of each group, tagged with that group's tab
 * name. It then finds or inserts the preferred entry. tabNameAt reads the tab name back for a list
 * position.
 */
package app.overlay;

import kotlin.Pair;
import b6.l_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TabEntries {
    /**
     * Shared blank entry placed at index 0 of every built list; its key is empty, so tabNameAt
     * returns null for it.
     */
    public static final TabEntry EMPTY_ENTRY = new TabEntry("", "", "");

    /** Имя вкладки у пункта {@code i}; null, если пункта нет, у него пустой ключ или пустая вкладка. */
    public static String tabNameAt(List items, int i) {
        Intrinsics.checkNotNullParameter(items, "items");
        TabEntry item = (TabEntry)l_2.O0(items, i);
        if (item == null) {
            return null;
        }
        TabEntry entry = Intrinsics.areEqual(item.key, "") ? null : item;
        if (entry == null) {
            return null;
        }
        // An empty tab name is reported as null, the same as a missing item.
        return entry.tab.length() > 0 ? entry.tab : null;
    }

    public static TabSelection buildTabSelection(ArrayList tabs, String activeTab, TabEntry preferred) {
        Intrinsics.checkNotNullParameter(activeTab, "activeTab");
        ArrayList entries = new ArrayList();
        // Index 0 is always this blank entry, so the default selection of 0 points at it.
        entries.add(EMPTY_ENTRY);
        Iterator tabIterator = tabs.iterator();
        while (tabIterator.hasNext()) {
            Object element = tabIterator.next();
            Pair group = (Pair)element;
            String tab = (String)group.getFirst();
            Iterator entryIterator = ((List)group.getSecond()).iterator();
            while (entryIterator.hasNext()) {
                Object element2 = entryIterator.next();
                TabEntry elem = (TabEntry)element2;
                // Entries are copied rather than reused so that each carries the tab of the group
                // it came from.
                entries.add(new TabEntry(elem.key, elem.label, tab));
            }
        }
        // A missing preferred entry, or one with an empty key, skips the search and leaves the
        // blank entry selected.
        if (preferred != null && !Intrinsics.areEqual(preferred.key, "")) {
            // Сначала пункт с тем же ключом в активной вкладке, затем с тем же ключом в любой.
            int index = 0;
            Iterator iterator1 = entries.iterator();
            while (true) {
                if (iterator1.hasNext()) {
                    TabEntry item = (TabEntry)iterator1.next();
                    if (Intrinsics.areEqual(item.tab, activeTab) && Intrinsics.areEqual(item.key, preferred.key)) {
                        break;
                    }
                    index++;
                }
                else {
                    index = -1;
                    break;
                }
            }
            // The fallback ignores tabs: with the same key in tabs A and B and active tab C, the
            // first match in list order wins.
            if (index < 0) {
                int idx = 0;
                Iterator iterator2 = entries.iterator();
                while (true) {
                    if (iterator2.hasNext()) {
                        Object item = iterator2.next();
                        String it = ((TabEntry)item).key;
                        if (!Intrinsics.areEqual(it, preferred.key)) {
                            idx++;
                        }
                        else {
                            index = idx;
                            break;
                        }
                    }
                    else {
                        index = -1;
                        break;
                    }
                }
            }
            // A match returns the list without changes.
            if (index >= 0) {
                return new TabSelection(index, entries);
            }
            // Иначе вставляем пункт перед первым пунктом активной вкладки или в конец.
            int insAt = 0;
            Iterator iterator3 = entries.iterator();
            while (true) {
                if (iterator3.hasNext()) {
                    Object item = iterator3.next();
                    String it2 = ((TabEntry)item).tab;
                    if (!Intrinsics.areEqual(it2, activeTab)) {
                        insAt++;
                    }
                    else {
                        index = insAt;
                        break;
                    }
                }
                else {
                    index = -1;
                    break;
                }
            }
            Integer insAt2 = index >= 0 ? index : null;
            int ins = insAt2 != null ? insAt2.intValue() : entries.size();
            // Example: for [blank, A/x, B/y] with active tab B, the new entry goes to index 2 and
            // B/y shifts to 3; the returned index is the new entry's position.
            entries.add(ins, new TabEntry(preferred.key, preferred.label, activeTab));
            return new TabSelection(ins, entries);
        }
        return new TabSelection(0, entries);
    }
}
