package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A step of a NavSheet tile click (kind 9, the only one built): hides the sheet if it is shown,
 * so the picked item is handed on once the sheet's transition is done.
 */
public final class ChoreographerHolder implements Function0 {
    public final int kind;
    public final NavSheet sheet;

    public ChoreographerHolder(int kind, NavSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        NavSheet.tryDismiss(sheet);
        return Unit.INSTANCE;
    }
}
