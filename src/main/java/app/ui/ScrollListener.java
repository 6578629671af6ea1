/*
 * A single scroll listener class serving two roles, chosen by kind: kind 0 refreshes the target's
 * page dots, and any other value refreshes its header state.
 */
package app.ui;

import android.view.View;

public final class ScrollListener implements View.OnScrollChangeListener {
    public final int kind;
    public final HomeView target;

    public ScrollListener(HomeView effectsPanel, int i) {
        this.kind = i;
        this.target = effectsPanel;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        switch (this.kind) {
            case 0:
                this.target.updatePageDots();
                break;
            default:
                this.target.updateHeaderState();
                break;
        }
    }
}
