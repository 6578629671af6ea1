/*
 * Bookkeeping shared by one BottomSheet: queued hide callbacks, animating and shown flags, and a
 * show generation counter.
 */
package app.animation;

import java.util.ArrayList;

public final class PendingState {
    public final ArrayList pendingActions;
    public boolean animating;
    public boolean shown;
    public int generation;

    public PendingState() {
        pendingActions = new ArrayList();
    }
}
