/*
 * A posted step chosen by kind. Kind 5 runs the held function late (the guest resend ActivityCommand 6
 * defers). Kind 6: the page stack, once it has no pages left, goes back to
 * being invisible, as it was before its first push. Kinds 12 and 13: a control that has faded
 * out leaves the layout.
 */
package app.tasks;

import android.view.View;

import app.ui3.PageStack;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((Function0<?>) target).invoke();
                return;
            case 6: {
                PageStack stack = (PageStack) target;
                // A push that came in before this ran keeps the stack shown.
                if (stack.pages.isEmpty()) {
                    stack.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 12:
            case 13:
                ((View) target).setVisibility(View.GONE);
                return;
            default:
                throw new IllegalArgumentException("ActionRunnable kind " + kind);
        }
    }
}
