/*
 * Wraps a no-argument callback: variants 0 to 4 invoke it and return kotlin.Unit.INSTANCE, while any other
 * variant returns the callback's own result cast to Handler.
 */
package app.ui;

import android.os.Handler;

import com.qualaza.app.MainActivity;

public final class DelayedTask implements o6.a_2 {
    public final int variant;
    public final o6.a_2 action;

    public DelayedTask(int i, o6.a_2 action) {
        this.variant = i;
        this.action = action;
    }

    @Override
    public final Object a() {
        int i = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        o6.a_2 action = this.action;
        switch (i) {
            case 0:
                action.a();
                return unit;
            case 1:
                action.a();
                return unit;
            case 2:
                action.a();
                return unit;
            case 3:
                action.a();
                return unit;
            case 4:
                int i3 = MainActivity.classInitTrigger;
                action.a();
                return unit;
            default:
                // A result that is not a Handler throws ClassCastException here, while null passes
                // through.
                return (Handler) action.a();
        }
    }
}
