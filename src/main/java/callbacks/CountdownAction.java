package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * End callbacks of a group of animations, chosen by kind: 6 counts down the counter shared by the
 * group's springs and runs the group's end task when the last one ends.
 */
public final class CountdownAction implements Function0 {
    public final kotlin.jvm.internal.Ref.IntRef remaining;
    public final int kind;
    public final Function0 then;

    public CountdownAction(kotlin.jvm.internal.Ref.IntRef remaining, int kind, Function0 then) {
        this.remaining = remaining;
        this.kind = kind;
        this.then = then;
    }

    @Override
    public final Object invoke() {
        kotlin.jvm.internal.Ref.IntRef counter = this.remaining;
        counter.element--;
        if (counter.element == 0) {
            this.then.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
