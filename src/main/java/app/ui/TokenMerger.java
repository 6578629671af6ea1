package app.ui;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

/** Map.merge's function for MovieClips' request counters, handing on to a TokenFunction. */
public final class TokenMerger implements BiFunction {
    public final Function2 function;
    public final int kind;

    public TokenMerger(Function2 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Object apply(Object count, Object step) {
        return function.invoke(count, step);
    }
}
