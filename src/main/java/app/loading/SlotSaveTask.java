/*
 * Records a pending tap: stores its time and slot under slotId in LoadingWheel.pendingTaps, then
 * redraws the wheel. DeferredTask mode 0 removes both entries, so it must use the same id.
 */
package app.loading;

import androidx.lifecycle.h0_2;

import com.qualaza.app.MainActivity;

import java.util.HashMap;
import java.util.HashSet;

public final class SlotSaveTask implements Runnable {
    public final String slotId;
    public final long timeMillis;
    public final String slot;
    public final boolean remove;
    public final MainActivity activity;

    public SlotSaveTask(String slotId, long timeMillis, String slot, boolean remove, MainActivity activity) {
        this.slotId = slotId;
        this.timeMillis = timeMillis;
        this.slot = slot;
        this.remove = remove;
        this.activity = activity;
    }

    @Override
    public final void run() {
        h0_2 pendingTaps = LoadingWheel.pendingTaps;
        String slot = this.slot;
        HashMap hashMap = (HashMap) pendingTaps.P;
        // P maps slotId to the tap time and Q maps it to the slot; both are written before
        // refreshWheel so the redraw sees them.
        hashMap.put(slotId, Long.valueOf(this.timeMillis));
        ((HashMap) pendingTaps.Q).put(slotId, slot);
        if (this.remove) {
            ((HashSet) pendingTaps.R).remove(slot);
        }
        LoadingWheel.refreshWheel(this.activity);
    }
}
