/*
 * Wraps a list and an effect-picker callback as a no-argument function, so the hand-off can be
 * scheduled and run later; invoking it passes the stored list to the callback and returns Unit.
 */
package app.pack;

import java.util.List;

import app.media2.EffectPickerCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListDispatchTask implements Function0 {
    public final int kind;

	public final EffectPickerCallback target;
    
    public final List items;

    public ListDispatchTask(EffectPickerCallback target, List items, int kind) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.target.invoke(this.items);
                break;
            default:
                this.target.invoke(this.items);
                break;
        }
        return Unit.INSTANCE;
    }
}
