/*
 * Click handler that moves an EffectCarousel one page from its selected index, always with
 * animation. Direction 0 targets selected + 1, and any other value targets selected - 1. The
 * target index is passed on without clamping.
 */
package app.ui;

import android.view.View;

import ui.ViewClickHandler;

public final class PageStepListener implements ViewClickHandler {
    public final EffectCarousel pager;
    public final int direction;

    public PageStepListener(EffectCarousel pager, int direction) {
        this.direction = direction;
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.direction) {
            case 0:
                EffectCarousel next = this.pager;
                next.animateTo(next.selected + 1, true);
                return;
            default:
                EffectCarousel previous = this.pager;
                previous.animateTo(previous.selected - 1, true);
                return;
        }
    }
}
