/*
 * Forwards a long press to HomeView.tryOpenDraft with the owner, card and container captured at
 * construction, and returns its result to tell Android whether the press was consumed.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

public final class PackLongClickListener implements View.OnLongClickListener {
    public final FrameLayout container;
    public final HomeView owner;
    public final Card item;

    public PackLongClickListener(HomeView owner, Card item, FrameLayout frameLayout) {
        this.owner = owner;
        this.item = item;
        this.container = frameLayout;
    }

    @Override
    public final boolean onLongClick(View v) {
        return HomeView.tryOpenDraft(this.owner, this.item, this.container);
    }
}
