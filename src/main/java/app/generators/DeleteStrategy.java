/*
 * A generated sequence's state: the first value comes from initialValue, each next one from
 * nextValue applied to the value before it, until that gives null.
 */
package app.generators;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeleteStrategy {
    public final Function0 initialValue;
    public final Function1 nextValue;

    public DeleteStrategy(Function0 initialValue, Function1 nextValue) {
        this.initialValue = initialValue;
        this.nextValue = nextValue;
    }
}
