/*
 * Adapts a BooleanChangeListener to a plain Action. onFinish runs each time the callback reports
 * false, and calls reporting true are ignored; the value and velocity are not used.
 */
package app.animation;

import spring.AnimatedValue;
import spring.BooleanChangeListener;

import functions.Action;

public final class OnReleaseListener implements BooleanChangeListener {
    public final Action onFinish;

    public OnReleaseListener(Action action) {
        this.onFinish = action;
    }

    @Override
    public final void onChanged(AnimatedValue animation, boolean finished, float value, float velocity) {
        if (!finished) {
            this.onFinish.run();
        }
    }
}
