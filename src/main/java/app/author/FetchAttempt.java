package app.author;

/**
 * One try of PresetRepository.fetchRoot against a base: the URL built for that base, read with the
 * given timeout. Kind 0 serves the public GET and kind 1 the others; both fetch the same way.
 */
public final class FetchAttempt implements o6.l_2 {
    public final kotlin.jvm.functions.Function1<? super String, ?> buildUrl;
    public final int timeout;
    public final int kind;

    public FetchAttempt(kotlin.jvm.functions.Function1<? super String, ?> buildUrl, int timeout, int kind) {
        this.buildUrl = buildUrl;
        this.timeout = timeout;
        this.kind = kind;
    }

    @Override
    public final Object d(Object arg) {
        String base = (String) arg;
        return PresetRepository.INSTANCE.fetch(base, this.timeout, (String) this.buildUrl.invoke(base));
    }
}
