/*
 * A click action for ParamSelectorView buttons, in which the mode fixed at construction chooses
 * between stepping the value by one step and committing a fixed ±0.05 change.
 */
package app.overlay;

import android.view.View;
import action.AggregateStage;
import kotlin.jvm.internal.Intrinsics;

// Modes 0/1 step the value up/down; 2/3 adjust it by +/-0.05.
public final class StepClickListener implements AggregateStage {
    public final int mode;
    public final ParamSelectorView controller;

    public StepClickListener(ParamSelectorView controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final boolean perform(View v) {
        // Arrow cases do not fall through; any mode other than 0 to 2 takes the default -0.05
        // branch, and every branch reports the click as handled.
        switch (mode) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(v, "<unused var>");
                controller.stepBy(1);
                return true;
            }
            case 1 -> {
                Intrinsics.checkNotNullParameter(v, "<unused var>");
                controller.stepBy(-1);
            }
            case 2 -> {
                Intrinsics.checkNotNullParameter(v, "<unused var>");
                controller.commitValue(0.05f);
            }

            default -> {
                Intrinsics.checkNotNullParameter(v, "<unused var>");
                controller.commitValue(-0.05f);
            }
        }
        return true;
    }
}
