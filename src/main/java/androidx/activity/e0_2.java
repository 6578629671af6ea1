package androidx.activity;

import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 2: the cancellation handler of AppUtilsKt.awaitFuture: cancelling the wait cancels the future. */
public final class e0_2 implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object target;

    public e0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        if (this.kind != 2) {
            throw new IllegalArgumentException("e0_2 kind " + this.kind);
        }
        ((Future) this.target).cancel(false);
        return Unit.INSTANCE;
    }
}
