/*
 * Deferred callback on a HomeView: calling a() runs one of two HomeView actions on the stored
 * state and tag, picked by mode. Mode 0 rebuilds the items, and any other mode shows the content.
 * The fields are final, so each instance always repeats the same call.
 */
package app.ui;

import kotlin.Unit;
import o6.Function0;

/**
 * @noinspection NullableProblems
 */
public final class PullAction implements Function0 {
    public final int mode;
    public final HomeView owner;
    public final ItemUtils state;
    public final String tag;

    public PullAction(HomeView owner, ItemUtils state, String tag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.state = state;
        this.tag = tag;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0: {
                ItemUtils state = this.state;
                String tag = this.tag;
                HomeView.rebuildItems(owner, state, tag);
                break;
            }
            default: {
                ItemUtils state = this.state;
                String tag = this.tag;
                HomeView.showContent(owner, state, tag);
                break;
            }
        }
        // Returns Unit.INSTANCE because the Function0 interface requires a result, whichever branch ran.
        return Unit.INSTANCE;
    }
}
