/*
 * Surface combinations of two private streams: a holds the full list (ClickNoOp kind 13) made on
 * first use, and a(first, second) gives the chains for one pair of size classes.
 */
package app.pipe;

import app.capture.ClickNoOp;
import app.dispatch.ErrorCallback;

import i0.i2_2;

import java.util.ArrayList;
import java.util.List;

import pipeline.ActionChain;
import pipeline.Mode;
import pipeline.Source;

public final class x_2 {
    public static final a6.j_2 a = new a6.j_2(new ClickNoOp(13));

    private x_2() {
    }

    /** The private stream of the first size with a private, then a YUV stream of the second. */
    public static List<ActionChain> a(Source first, Source second) {
        List<ActionChain> chains = new ArrayList<>();
        for (i2_2 type : new i2_2[] {i2_2.PRIV, i2_2.YUV}) {
            ActionChain chain = new ActionChain();
            chain.add(ErrorCallback.create(i2_2.PRIV, first, Mode.DEFAULT));
            chain.add(ErrorCallback.create(type, second, Mode.DEFAULT));
            chains.add(chain);
        }
        return chains;
    }
}
