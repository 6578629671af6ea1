/*
 * Runs the spring's end action when the spring comes to rest; a cancelled spring skips it.
 */
package app.animation;

import e2.e_2;
import e2.g_2;
import kotlin.jvm.functions.Function0;

public final class SpringEndListener implements e_2 {
    public final Function0 then;

    public SpringEndListener(Function0 then) {
        this.then = then;
    }

    @Override
    public final void a(g_2 animation, boolean canceled, float value, float velocity) {
        if (!canceled) {
            this.then.invoke();
        }
    }
}
