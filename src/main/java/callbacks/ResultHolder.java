package callbacks;

import android.content.BroadcastReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once a report has been sent. Kind 14 finishes the install broadcast that was kept open
 * for it; a null pending result (goAsync failed) leaves nothing to finish.
 */
public final class ResultHolder implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public ResultHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        if (kind == 14 && target != null) {
            ((BroadcastReceiver.PendingResult) target).finish();
        }
        return Unit.INSTANCE;
    }
}
