/*
 * Turns the noise and list readiness signals into SplashController state: kind 0 marks the noise
 * ready, and any other kind marks the list ready.
 */
package app.main;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

/**
 * Marks a launch step as done and checks whether the splash can come down.
 */
public final class SplashStepAction implements Function0 {
    public final int kind;
    public final SplashController controller;

    public SplashStepAction(SplashController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        // Every path returns this same kotlin.Unit.INSTANCE value.
        kotlin.Unit ready = kotlin.Unit.INSTANCE;
        SplashController c = controller;
        switch (kind) {
            case 0:
                {
                    // The noise is ready.
                    int i = MainActivity.defaultFlag;
                    // Only the first signal of each kind logs and calls dismiss(); a repeated
                    // signal returns at once, so nothing is logged twice.
                    if (!c.noiseReady) {
                        c.noiseReady = true;
                        c.logStep("noise");
                        c.dismiss();
                    }
                    return ready;
                }
            default:
                {
                    // The list is ready.
                    int i = MainActivity.defaultFlag;
                    if (!c.listReady) {
                        c.listReady = true;
                        c.logStep("list");
                        c.dismiss();
                    }
                    return ready;
                }
        }
    }
}
