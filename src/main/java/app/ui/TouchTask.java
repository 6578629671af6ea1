/*
 * A Runnable that runs one of two deferred steps on a DragLiftController, chosen by an integer
 * action code. Code 0 applies drag again with the key that is currently lifted, if there is one.
 * Any other code works as a delayed lift check: it clears the controller's frameTask, and if a key
 * is pending and nothing is lifted yet, it lifts that key with a haptic, but only when the touch
 * has not moved past the slop.
 */
package app.ui;

import app.ui2.Haptics;
import com.qualaza.app.MainActivity;

public final class TouchTask implements Runnable {
    /**
     * 0 selects the drag path, and every other value selects the lift check.
     */
    public final int action;
    public final DragLiftController controller;

    public TouchTask(DragLiftController dragLiftController, int i) {
        this.action = i;
        this.controller = dragLiftController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.action;
        DragLiftController dragLiftController = this.controller;
        switch (i2) {
            case 0:
                String str = dragLiftController.liftedKey;
                if (str != null) {
                    dragLiftController.drag(str);
                    return;
                }
                return;
            default:
                // This is cleared before any check, so frameTask is null on every return from this
                // branch, whether or not a lift happens.
                dragLiftController.frameTask = null;
                String str2 = dragLiftController.pendingKey;
                if (str2 != null && dragLiftController.liftedKey == null) {
                    // Lift only when the finger has stayed within the touch slop.
                    float distance = (float) Math.hypot(dragLiftController.touchX - dragLiftController.minOffset, dragLiftController.touchY - dragLiftController.startX);
                    // Only GRAB leads to a lift, and SCROLL returns with nothing changed. For
                    // example, with a slop of 8 and a distance of 10 the result is SCROLL.
                    if ((distance > dragLiftController.touchSlop ? DragState.SCROLL : DragState.GRAB) == DragState.GRAB) {
                        androidx.fragment.app.u_2 fragmentHolder = dragLiftController.host;
                        Haptics.performShutterHaptic((MainActivity) fragmentHolder.Q, (HomeView) fragmentHolder.P);
                        // The haptic fires first, then lift gets the pending key and the current
                        // touch coordinates.
                        dragLiftController.lift(str2, dragLiftController.touchX, dragLiftController.touchY);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
