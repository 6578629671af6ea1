package app.ui;

import kotlin.Unit;

/**
 * A step of a NavSheet tile click (kind 9, the only one built): hides the sheet if it is shown,
 * so the picked item is handed on once the sheet's transition is done.
 */
public final class ChoreographerHolder implements o6.a_2 {
    public final int kind;
    public final NavSheet sheet;

    public ChoreographerHolder(int kind, NavSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object a() {
        NavSheet.tryDismiss(sheet);
        return Unit.INSTANCE;
    }
}
