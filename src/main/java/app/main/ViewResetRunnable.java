/*
 * Runnable that undoes an animated offset on a view and then runs a follow-up Action; id picks
 * which offset is undone.
 */
package app.main;

import android.view.View;

import app.functions.Action;

/** Resets the animated view, then invokes the follow-up action. */
public final class ViewResetRunnable implements Runnable {

    public final int id;
    public final View view;
    public final Action callback;

    public ViewResetRunnable(View view, Action callback, int id) {
        this.id = id;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        View view = this.view;
        // Id 0 only clears the vertical offset; any other id hides the view with GONE and clears
        // the horizontal offset. The callback runs afterwards in every case.
        switch (id) {
            case 0:
                view.setTranslationY(0f);
                break;
            default:
                view.setVisibility(View.GONE);
                view.setTranslationX(0f);
                break;
        }
        this.callback.runAction();
    }
}
