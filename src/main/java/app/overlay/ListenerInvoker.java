/*
 * Calls one of the camera settings sheet's own listeners, read at call time, chosen by kind: 0 is
 * onDismissed (the sheet has slid away), 1 is onFlashRefused and 2 is onTurnRefused (the row was
 * tapped while its switch is disabled). A null listener skips the call.
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListenerInvoker implements Function0 {
    public final CameraSettingsSheet sheet;
    public final int kind;

    public ListenerInvoker(CameraSettingsSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Function0 listener;
        switch (this.kind) {
            case 0:
                listener = this.sheet.getOnDismissed();
                break;
            case 1:
                listener = this.sheet.getOnFlashRefused();
                break;
            default:
                listener = this.sheet.getOnTurnRefused();
                break;
        }
        if (listener != null) {
            listener.invoke();
        }
        return Unit.INSTANCE;
    }
}
