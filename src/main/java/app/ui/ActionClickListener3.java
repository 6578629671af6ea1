package app.ui;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final g3.a_2 action;

    public ActionClickListener3(int kind, g3.a_2 action) {
        super();
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Every kind runs the same action; kind tells instances apart but never changes behaviour.
        switch (kind) {
            case 0: {
                action.a();
                break;
            }
            case 1: {
                action.a();
                break;
            }
            default: {
                action.a();
                break;
            }
        }
    }
}
