/*
 * A small lambda chosen by kind; kind 12 (the only one built) yields the context it holds, the
 * first element of ModalDialog's walk from a context to its Activity.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

public final class GlUtil implements Function0 {
    public final int kind;
    public final Object value;

    public GlUtil(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return value;
    }
}
