/*
 * What a tab swipe over a TurnLayout works with: the activity, the screen that owns the tabs, the
 * countdown overlay, the turn layout and the tab picker. SwipeTracker and TurnLayout's touch code
 * read these slots.
 */
package app.tabs;

import app.overlay.TabPicker;

public final class TabHost {
    public final Object activity;
    public final Object owner;
    public final Object countdown;
    public final Object turnLayout;
    private final TabPicker picker;

    public TabHost(Object activity, Object owner, Object countdown, Object turnLayout, TabPicker picker) {
        this.activity = activity;
        this.owner = owner;
        this.countdown = countdown;
        this.turnLayout = turnLayout;
        this.picker = picker;
    }

    public final TabPicker getPicker() {
        return picker;
    }
}
