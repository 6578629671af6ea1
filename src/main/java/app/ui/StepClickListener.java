/*
 * Turns a click into one step on a ParamSelectorView, with the direction and size set by action.
 */
package app.ui;

import android.view.View;

public final class StepClickListener implements h1.q_2 {
    public final int action;
    public final ParamSelectorView controller;

    public StepClickListener(ParamSelectorView controller, int i) {
        this.action = i;
        this.controller = controller;
    }

    @Override // h1.q_2
    public final void a(View v) {
        // 0 steps by +1 and 1 steps by −1. 2 sends +0.05 to handleSeekValue, and any other value
        // sends −0.05. The clicked view is ignored.
        switch (this.action) {
            case 0:
                this.controller.step(1);
                return;
            case 1:
                this.controller.step(-1);
                return;
            case 2:
                this.controller.handleSeekValue(0.05f);
                return;
            default:
                this.controller.handleSeekValue(-0.05f);
                return;
        }
    }
}
