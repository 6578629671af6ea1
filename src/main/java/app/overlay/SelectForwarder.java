/*
 * Turns one-argument picker and switch callbacks into calls on the sheet's own listeners. The kind
 * fixed at construction picks which CameraSettingsSheet getter to read, and the argument becomes
 * the value that listener expects. The listener is read on every call, so one set after this
 * forwarder was made is still used, and a null listener just skips the call.
 */
package app.overlay;

import app.capture3.AspectRatio;
import app.capture3.CameraUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectForwarder implements Function1 {
    public final int kind;
    public final CameraSettingsSheet sheet;

    public SelectForwarder(CameraSettingsSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                int i = (Integer) arg;
                Function1 cb = sheet.getOnTimer();
                // The index names a segment of the timer picker, which is built from the first
                // four zoomSteps entries, so index 2 forwards zoomSteps[2].
                if (cb != null) cb.invoke(CameraUtils.LEVELS[i]);
                return Unit.INSTANCE;
            }
            case 1: {
                int i = (Integer) arg;
                Function1 cb = sheet.getOnRatio();
                if (cb != null) cb.invoke(AspectRatio.values()[i]);
                return Unit.INSTANCE;
            }
            case 2: {
                int i = (Integer) arg;
                Function1 cb = sheet.getOnFit();
                // The file picker's first segment maps to true and any other index to false.
                if (cb != null) cb.invoke(i == 0);
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean b = (Boolean) arg;
                b.booleanValue();
                Function1 cb = sheet.getOnFlash();
                if (cb != null) cb.invoke(b);
                return Unit.INSTANCE;
            }
            default: {
                Boolean b = (Boolean) arg;
                b.booleanValue();
                Function1 cb = sheet.getOnTurn();
                if (cb != null) cb.invoke(b);
                return Unit.INSTANCE;
            }
        }
    }
}
