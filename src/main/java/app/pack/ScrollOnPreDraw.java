/*
 * Because it removes itself from the scroll view's tree observer first, it acts only when
 * registered on that observer and fires at most once. Returning true lets the pending frame draw
 * at the new position.
 */
package app.pack;

import android.view.ViewTreeObserver;

// Restores the scroll position once, right before the next draw.
public final class ScrollOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final PackEditorView host;
    public final int scrollY;

    public ScrollOnPreDraw(PackEditorView host, int scrollY) {
        this.host = host;
        this.scrollY = scrollY;
    }

    @Override
    public final boolean onPreDraw() {
        PackEditorView host = this.host;
        host.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        host.scrollView.scrollTo(0, scrollY);
        return true;
    }
}
