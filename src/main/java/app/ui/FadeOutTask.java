/*
 * Hides a NoticeView in two steps. Kind 0 starts a 200 ms fade to transparent and sets a kind 1
 * instance as its end action. The kind 1 instance makes the view GONE, then calls the view's
 * onHidden callback if one is set.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class FadeOutTask implements Runnable {
    public final NoticeView view;
    public final int kind;

    public FadeOutTask(NoticeView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        NoticeView view = this.view;
        switch (kind) {
            case 0:
                view.animate().alpha(0.0f).setDuration(200L).withEndAction(new FadeOutTask(view, 1)).start();
                return;
            default:
                view.setVisibility(8);
                Function0 onHidden = view.onHidden;
                if (onHidden != null) {
                    onHidden.invoke();
                    return;
                }
                return;
        }
    }
}
