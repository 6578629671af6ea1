/*
 * The home tab chosen at start: its id ("\u0000created", "\u0000favorites" or a pack's tab id),
 * flags, and whether the choice is settled (false while the lists it rests on are not loaded).
 */
package app.tabs;

public final class TabSelection {
    public final String tab;
    public final int flags;
    public final boolean settled;

    public TabSelection(String tab, int flags, boolean settled) {
        this.tab = tab;
        this.flags = flags;
        this.settled = settled;
    }
}
