package app.ui;

import android.view.View;

/** Recounts the home view's tag-strip pages whenever the strip's scroller is laid out again. */
public final class LayoutListener implements View.OnLayoutChangeListener {
    public final HomeView screen;

    public LayoutListener(HomeView screen) {
        this.screen = screen;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.screen.updatePageDots();
    }
}
