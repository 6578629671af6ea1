/*
 * Posted back to the home view after a pack switch (ActionRunnable kind 0, which only ScreenTask
 * cases 12 and 13 build, and nothing builds ScreenTask): kind 1 reloads the home panel so the card
 * shows the pack's state again.
 */
package app.tasks;

import app.ui.HomeView;

public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object call;
    public final Object view;
    public final Object item;
    public final boolean enabled;

    public ResultRunnable(int kind, Object call, Object view, Object item, boolean enabled) {
        this.kind = kind;
        this.call = call;
        this.view = view;
        this.item = item;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ((HomeView) view).reloadPanel(false);
    }
}
