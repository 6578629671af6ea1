/*
 * Picks a ShotViewer callback by kind: kinds 0 and 1 take an Integer page index, kinds 2 to 4 take
 * a ListConfig that goes to prefetchBatch, and any other kind takes a Boolean for undimIfAlive.
 * Each branch casts or unboxes its argument, so a null Integer or Boolean throws
 * NullPointerException. All branches return Unit.INSTANCE.
 */
package app.gallery;

import android.animation.ValueAnimator;

import app.functions.ValueCallback2;
import kotlin.Unit;

// Callbacks ShotViewer hands out; kind selects the body.
public final class ChangeHandler implements ValueCallback2 {
    public final int kind;
    public final ShotViewer owner;

    public ChangeHandler(int kind, ShotViewer shotViewer) {
        this.kind = kind;
        this.owner = shotViewer;
    }

    @Override
    public final Object accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // move to a new valid page index
                int index = (Integer) obj;
                ShotViewer viewer = this.owner;
                // Requests for the current index or an index out of range are ignored; any running
                // settle animator is cancelled before currentIndex changes and bindShots runs.
                // Kind 1 repeats this logic exactly.
                if (index != viewer.currentIndex && index >= 0 && index < viewer.shots.size()) {
                    ValueAnimator animator = viewer.settleAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    viewer.currentIndex = index;
                    viewer.bindShots();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int index = (Integer) obj;
                ShotViewer viewer = this.owner;
                if (index != viewer.currentIndex && index >= 0 && index < viewer.shots.size()) {
                    ValueAnimator animator = viewer.settleAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    viewer.currentIndex = index;
                    viewer.bindShots();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ListConfig t = (ListConfig) obj;
                ShotViewer viewer = this.owner;
                // Kinds 2, 3 and 4 behave the same, each passing the config straight to
                // prefetchBatch.
                viewer.prefetchBatch(t);
                return Unit.INSTANCE;
            }
            case 3: {
                ListConfig t2 = (ListConfig) obj;
                ShotViewer viewer = this.owner;
                viewer.prefetchBatch(t2);
                return Unit.INSTANCE;
            }
            case 4: {
                ListConfig t3 = (ListConfig) obj;
                ShotViewer viewer = this.owner;
                viewer.prefetchBatch(t3);
                return Unit.INSTANCE;
            }
            default: {
                boolean val2 = (Boolean) obj;
                ShotViewer viewer = this.owner;
                // The Boolean is passed along with the viewer to the static undimIfAlive.
                ShotViewer.undimIfAlive(viewer, val2);
                return Unit.INSTANCE;
            }
        }
    }
}
