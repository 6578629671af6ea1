/*
 * A guard chosen by kind, asked before an account row opens its page; kind 19 (the settings
 * screen's rows) always lets the page open.
 */
package app.shared;

import kotlin.jvm.functions.Function0;

public final class IndexedCallback implements Function0 {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
