package app.ui;

public final class FetchTask implements g3.l_2 {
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

    /**
     * Issues the thumbnail request for the stored item and page window. The argument is the
     * completion callback passed on to PresetStore.requestThumb.
     */
    @Override
    public final Object g(Object arg) {
        EffectItem effectItem = this.source;
        int page = this.page;
        int limit = this.limit;
        g3.l_2 done = (g3.l_2) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(done, "done");
        String token = PresetStore.qualaZaToken;
        PresetStore.requestThumb(effectItem.url(), effectItem.updatedAt, page, limit, done);
        return kotlin.Unit.INSTANCE;
    }
}
