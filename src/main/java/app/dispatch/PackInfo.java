/*
 * The block SwitchRunnable 0 runs through CoroutineRunner.runBlocking for its DraftItem (kind 0).
 * Nothing of this version builds that kind, and its caller consumes no result: the block gives Unit.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PackInfo implements Function2<Object, Object, Object> {
    public final DraftItem draft;
    public final Object continuation;
    public final int kind;

    public PackInfo(DraftItem draft, Object continuation, int kind) {
        this.draft = draft;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
