package app.ui;

import kotlin.jvm.functions.Function2;

/**
 * The step of MovieClips' request counters: the stored count plus the given one. Kind 0 is the
 * start of a movie, kind 1 its stop; both move the node's counter on, so an older request no
 * longer matches.
 */
public final class TokenFunction implements Function2 {
    public final int kind;

    public TokenFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object count, Object step) {
        return (Integer) count + (Integer) step;
    }
}
