/*
 * Action that ends a BottomSheet hide by calling resetViews. Both kinds behave alike: kind 1 is
 * used by hide and kind 0 by the dismiss spring in settle.
 */
package app.animation;

import kotlin.Unit;

import functions.Action;

public final class SheetHideAction implements Action {
    public final int kind;
    public final BottomSheet sheet;

    public SheetHideAction(BottomSheet sheet, int i) {
        this.kind = i;
        this.sheet = sheet;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                sheet.resetViews();
                break;
            default:
                sheet.resetViews();
                break;
        }
        return Unit.INSTANCE;
    }
}
