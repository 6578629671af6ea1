/*
 * Runs the spring's end action when the spring comes to rest; a cancelled spring skips it.
 */
package app.animation;

import e2.e_2;
import e2.g_2;

public final class SpringEndListener implements e_2 {
    public final o6.a_2 then;

    public SpringEndListener(o6.a_2 then) {
        this.then = then;
    }

    @Override
    public final void a(g_2 animation, boolean canceled, float value, float velocity) {
        if (!canceled) {
            this.then.a();
        }
    }
}
