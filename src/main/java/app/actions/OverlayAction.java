/*
 * Cancel action of the loading overlay EditorTabs.openItemWithDefaults shows while an effect
 * downloads (kind 6): a tap on the overlay drops the open request by moving movieRequests past its
 * id, so the download's result no longer passes EditorTabs.isStillCurrent.
 */
package app.actions;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OverlayAction implements Function0 {
    public final int requestId;
    public final MainActivity activity;
    public final int kind;

    public OverlayAction(int requestId, MainActivity activity, int kind) {
        this.requestId = requestId;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only the request still current is dropped; a newer one keeps its id.
        if (this.activity.movieRequests == this.requestId) {
            this.activity.movieRequests = this.requestId + 1;
        }
        return Unit.INSTANCE;
    }
}
