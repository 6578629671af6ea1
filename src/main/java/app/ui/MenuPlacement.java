package app.ui;

/** Where the home view opens a menu: its window position, and whether it opens below the anchor. */
public final class MenuPlacement {
    public final int x;
    public final int y;
    public final boolean below;

    public MenuPlacement(int x, int y, boolean below) {
        this.x = x;
        this.y = y;
        this.below = below;
    }
}
