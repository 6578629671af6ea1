/*
 * Callback that takes a completion function and asks PresetStore.requestThumb for one page of
 * results for its EffectItem, passing the item's url and updatedAt with the stored page and limit.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class FetchTask implements Function1 {
    public final int kind;
    public final EffectItem source;
    public final int page;
    public final int limit;

    public FetchTask(EffectItem source, int page, int limit, int kind) {
        this.kind = kind;
        this.source = source;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object arg) {
        EffectItem effectItem = this.source;
        int page = this.page;
        int limit = this.limit;
        // The argument must be a non-null Function1. A null fails the Kotlin check before any
        // request is made.
        Function1 done = (Function1) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(done, "done");
        String token = PresetStore.qualaZaToken;
        PresetStore.requestThumb(effectItem.url(), effectItem.updatedAt, page, limit, done);
        return kotlin.Unit.INSTANCE;
    }
}
