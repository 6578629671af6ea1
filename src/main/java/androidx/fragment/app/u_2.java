/*
 * Two values carried together, built as new u_2(first, kind, second): the snap stops (kind 8:
 * offsets, indices), the effect picker's update (20: candidates, kept selection), a page stack
 * change (21: replaced page, page below), a run-once guard (action, AtomicBoolean), a card drag's
 * host (HomeView, MainActivity: B finds a card, f lists the card rects, u shows a dropped card
 * again). P is the first value, Q the second.
 */
package androidx.fragment.app;

public final class u_2 {
    public final int kind;
    public Object P;
    public Object Q;

    public u_2(Object first, int kind, Object second) {
        this.kind = kind;
        this.P = first;
        this.Q = second;
    }

    public app.ui.PackCardView B(String key) {
        return ((app.ui.HomeView) P).findCard(key);
    }

    public java.util.ArrayList f() {
        return ((app.ui.HomeView) P).cardRects();
    }

    public void u(String key) {
        app.ui.PackCardView card = B(key);
        if (card != null) {
            card.setLifted(false);
        }
    }
}
