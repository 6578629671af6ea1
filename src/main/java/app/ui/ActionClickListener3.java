/*
 * Click listener that runs its stored no-argument function on every click. The switch on kind
 * picks a branch, but every branch, the default included, invokes the same action, so any kind
 * value behaves the same.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ActionClickListener3(int kind, Function0 action) {
        super();
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                action.invoke();
                break;
            }
            case 1: {
                action.invoke();
                break;
            }
            default: {
                action.invoke();
                break;
            }
        }
    }
}
