/*
 * Runs one overlay action chosen by kind and always returns kotlin.Unit.INSTANCE. Kind 0 opens the activity's
 * settings, and kinds 1, 2 and 4 all close the panel. Kind 3 only sets the
 * overlay's expanded flag, and kind 5 and every other kind show a localized toast.
 */
package app.overlay;

import com.qualaza.app.R;

import app.ui2.Strings;
import app.ui2.ViewHelper;
import kotlin.jvm.functions.Function0;

public final class CameraActions implements Function0 {
    public final int kind;
    public final CountdownOverlay owner;

    public CameraActions(CountdownOverlay countdownOverlay, int kind) {
        this.kind = kind;
        this.owner = countdownOverlay;
    }

    @Override
    public final Object invoke() {
        CountdownOverlay countdownOverlay = this.owner;
        switch (this.kind) {
            case 0:
                countdownOverlay.activity.openSettings();
                return kotlin.Unit.INSTANCE;
            case 1:
                countdownOverlay.finishDismiss();
                return kotlin.Unit.INSTANCE;
            case 2:
                countdownOverlay.finishDismiss();
                return kotlin.Unit.INSTANCE;
            case 3:
                // Only the flag changes; this action triggers no hide, layout or animation.
                countdownOverlay.expanded = true;
                return kotlin.Unit.INSTANCE;
            case 4:
                countdownOverlay.finishDismiss();
                return kotlin.Unit.INSTANCE;
            case 5:
                // Kind 5 and the default kind differ only in their message and icon.
                ViewHelper.showToast(countdownOverlay.activity, Strings.localize("На этой камере нет вспышки"), null, R.drawable.ds_ic_flashlight_on, null, null, false, null, 122);
                return kotlin.Unit.INSTANCE;
            default:
                ViewHelper.showToast(countdownOverlay.activity, Strings.localize("Поворот работает для файла из галереи"), null, R.drawable.ds_ic_device_reset, null, null, false, null, 122);
                return kotlin.Unit.INSTANCE;
        }
    }
}
