/*
 * Adapts a spring end listener (e2.e_2) to a plain Action. onFinish runs each time the callback reports
 * false, and calls reporting true are ignored; the value and velocity are not used.
 */
package app.animation;

import e2.e_2;
import e2.g_2;

import functions.Action;

public final class OnReleaseListener implements e_2 {
    public final Action onFinish;

    public OnReleaseListener(Action action) {
        this.onFinish = action;
    }

    @Override
    public final void a(g_2 animation, boolean finished, float value, float velocity) {
        if (!finished) {
            this.onFinish.run();
        }
    }
}
