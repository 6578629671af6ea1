/*
 * Wraps a no-argument callback: variants 0 to 4 invoke it and return kotlin.Unit.INSTANCE, while any other
 * variant returns the callback's own result cast to Handler.
 */
package app.ui;

import android.os.Handler;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class DelayedTask implements Function0 {
    public final int variant;
    public final Function0 action;

    public DelayedTask(int i, Function0 action) {
        this.variant = i;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Function0 action = this.action;
        switch (i) {
            case 0:
                action.invoke();
                return unit;
            case 1:
                action.invoke();
                return unit;
            case 2:
                action.invoke();
                return unit;
            case 3:
                action.invoke();
                return unit;
            case 4:
                int i3 = MainActivity.classInitTrigger;
                action.invoke();
                return unit;
            default:
                // A result that is not a Handler throws ClassCastException here, while null passes
                // through.
                return (Handler) action.invoke();
        }
    }
}
