/*
 * The ready step AppHelper hands to AnimationWaiter before a fade: it plays the 240 ms fade
 * (AppHelper.runFadeAnimator) under the token the wait was started with. Kind 4 is the forward
 * fade of a page return and ends like the slide it replaces (SlideFinishAction 1); kind 3 is the
 * reverse fade that closes the sheet and ends like the sheet's slide back (MainActivityAction 23).
 */
package app.actions;

import app.camera.AppHelper;
import app.main.MainActivityAction;
import app.main.SlideFinishAction;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TokenAction implements Function0 {
    public final MainActivity activity;
    public final int token;
    public final int kind;

    public TokenAction(MainActivity activity, int token, int kind) {
        this.activity = activity;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 3:
                AppHelper.runFadeAnimator(this.activity, this.token, true, new MainActivityAction(23, this.activity));
                return Unit.INSTANCE;
            default:
                AppHelper.runFadeAnimator(this.activity, this.token, false, new SlideFinishAction(1, this.activity));
                return Unit.INSTANCE;
        }
    }
}
