/*
 * Routes a click to a CameraSettingsSheet action chosen by mode: 0 goes to the flash toggle, 1 to
 * the rotate toggle, and any other value calls onAllSettings. A disabled toggle is not clicked;
 * the matching refusal callback runs instead, if one is set.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int mode;
    public final CameraSettingsSheet owner;

    public ClickDispatcher2(CameraSettingsSheet sheet, int m) {
        mode = m;
        owner = sheet;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                CameraSettingsSheet sheet = owner;
                // performClick fires the toggle's own listener, so this click behaves like a tap
                // on the toggle itself.
                if (sheet.flashToggle.isEnabled()) {
                    sheet.flashToggle.performClick();
                } else {
                    Function0 cb = sheet.onFlashRefused;
                    if (cb != null) cb.invoke();
                }
                break;
            }
            case 1: {
                CameraSettingsSheet sheet2 = owner;
                if (sheet2.rotateToggle.isEnabled()) {
                    sheet2.rotateToggle.performClick();
                } else {
                    Function0 cb = sheet2.onTurnRefused;
                    if (cb != null) cb.invoke();
                }
                break;
            }
            default: {
                Function0 cb = owner.onAllSettings;
                if (cb != null) cb.invoke();
            }
        }
    }
}
