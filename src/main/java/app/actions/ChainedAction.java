/*
 * A follow-up of the slide and fade steps (AppHelper). Kinds 3 and 5 run the wrapped action only
 * while their token still equals the activity's transitionGeneration, so a step started before a
 * newer transition does nothing. Kind 6 is handed to runOnNextPreDraw and runs its chained finish
 * there.
 */
package app.actions;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedAction implements Function0 {
    public final int kind;
    public final MainActivity activity;
    public final int token;
    public final Function0 then;

    public ChainedAction(MainActivity activity, int token, Function0 then, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.token = token;
        this.then = then;
    }

    public ChainedAction(int token, MainActivity activity, ChainedAction finish, int kind) {
        this(activity, token, finish, kind);
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 6:
                this.then.invoke();
                return Unit.INSTANCE;
            default:
                if (this.token == this.activity.transitionGeneration) {
                    this.then.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
