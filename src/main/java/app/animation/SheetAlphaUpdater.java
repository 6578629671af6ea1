/*
 * Spring update callback that fades a BottomSheet's content according to the float it receives.
 * Both kinds do the same thing; BottomSheet uses kind 0 for the dismiss spring and kind 1 for the
 * snap back.
 */
package app.animation;

import android.view.View;

import kotlin.Unit;

import functions.ValueCallback2;

import app.camera.AppHelper;

public final class SheetAlphaUpdater implements ValueCallback2 {
    public final int kind;
    public final BottomSheet sheet;

    public SheetAlphaUpdater(BottomSheet holder, int i) {
        this.kind = i;
        this.sheet = holder;
    }

    @Override
    public final Object invoke(Object progress) {
        int i = this.kind;
        float f = ((Float) progress).floatValue();
        switch (i) {
            case 0:
                BottomSheet sheet = this.sheet;
                View contentView = sheet.contentView;
                if (contentView != null) {
                    // Alpha is 1 minus the value over the sheet height, clamped to 0..1. With a
                    // height of 1000, a value of 250 gives 0.75, and any value of 1000 or more
                    // gives 0.
                    contentView.setAlpha(AppHelper.coerceInFloat(1.0f - (f / sheet.getSheetHeight()), 0.0f, 1.0f));
                    break;
                }
                break;
            default:
                BottomSheet sheet2 = this.sheet;
                View contentView2 = sheet2.contentView;
                if (contentView2 != null) {
                    contentView2.setAlpha(AppHelper.coerceInFloat(1.0f - (f / sheet2.getSheetHeight()), 0.0f, 1.0f));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
