/*
 * Runnable with two behaviours picked by kind: kind 0 finishes a reveal on the controller's
 * overlay, and any other kind passes value to the controller's f method.
 */
package app.animation;

import android.view.View;

import androidx.fragment.app.l0_2;

import app.actions.ProgramBinary;

public final class StateChangeRunnable implements Runnable {
    public final int kind;
    public final l0_2 target;
    public final int value;

    public StateChangeRunnable(l0_2 revealController, int i, int i2) {
        this.kind = i2;
        this.target = revealController;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = this.value;
                l0_2 revealController = this.target;
                View overlay = (View) revealController.O;
                ProgramBinary binary = (ProgramBinary) revealController.P;
                // If the binary's index no longer equals value, or the state has left REVEALING,
                // nothing happens. Otherwise the state returns to IDLE, the overlay becomes
                // transparent and GONE, and m is called afterwards.
                if (i == binary.index && (CoverState) binary.state == CoverState.REVEALING) {
                    binary.state = CoverState.IDLE;
                    overlay.setAlpha(0.0f);
                    overlay.setVisibility(8);
                    revealController.m();
                    break;
                }
                break;
            default:
                this.target.f(this.value);
                break;
        }
    }
}
