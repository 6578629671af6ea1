/*
 * A success PackResult whose value is cast to PackData or EffectPack by its readers, plus a
 * fromCache flag.
 */
package app.pack;

public final class ReadyState extends PackResult {
    public final boolean fromCache;
    public final Object value;
    /** Set once the result has been shown, so it is not shown again. */
    public boolean handled;

    public ReadyState(Object itself, boolean fromCache) {
        this.value = itself;
        this.fromCache = fromCache;
    }
}
