/*
 * Wraps a handler and one PackResult so that calling invoke() later delivers that result to the
 * handler; whatever kind holds, the same call is made.
 */
package app.pack;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeliverResult implements Function0 {
    public final int kind;
    public final Function1 handler;
    public final PackResult result;

    public DeliverResult(Function1 callback, PackResult result, int kind) {
        this.kind = kind;
        this.handler = callback;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.handler.invoke(this.result);
                break;
            default:
                this.handler.invoke(this.result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
