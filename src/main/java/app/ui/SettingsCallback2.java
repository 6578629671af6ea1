/*
 * Converts selections from the settings sheet into typed values and passes each one to the
 * matching listener on CameraSettingsSheet, skipping any listener that is null. Index kinds treat
 * the integer as a position; the boolean kinds pass the flag through.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

/** Forwards settings sheet selections to its listeners. */
public final class SettingsCallback2 implements Function1 {
    public final CameraSettingsSheet settings;
    public final int kind;

    public SettingsCallback2(CameraSettingsSheet settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                int i = ((Integer) value).intValue();
                Function1 c = settings.onTimer;
                // i indexes MainActivityUtils.ENTRIES directly, so it must be in range; for
                // example, 1 passes ENTRIES[1].
                if (c != null) c.invoke(MainActivityUtils.ENTRIES[i]);
                break;
            }
            case 1: {
                int i = ((Integer) value).intValue();
                Function1 c = settings.onRatio;
                // AspectRatio.values() follows declaration order, so position 0 passes the first
                // constant.
                if (c != null) c.invoke(AspectRatio.values()[i]);
                break;
            }
            case 2: {
                int i = ((Integer) value).intValue();
                Function1 c = settings.onFit;
                // Position 0 passes true, and any other position passes false.
                if (c != null) c.invoke(i == 0);
                break;
            }
            case 3: {
                boolean on = ((Boolean) value).booleanValue();
                Function1 c = settings.onFlash;
                if (c != null) c.invoke(Boolean.valueOf(on));
                break;
            }
            default: {
                boolean repeat = ((Boolean) value).booleanValue();
                Function1 c = settings.onTurn;
                if (c != null) c.invoke(Boolean.valueOf(repeat));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
