package actions;

import app.ui.CameraSettingsSheet;
import kotlin.jvm.functions.Function0;

/**
 * Runs once a sheet was dragged far or fast enough to go. Kind 10 is the camera settings sheet:
 * its onDismissed closes the panel that holds it.
 */
public final class DismissRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DismissRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        CameraSettingsSheet sheet = (CameraSettingsSheet) target;
        Function0 onDismissed = sheet.onDismissed;
        if (onDismissed != null) {
            onDismissed.invoke();
        }
    }
}
