/*
 * Launches the share flow for the stored activity and card when run. Both values of kind take the
 * same path, so kind makes no difference to what runs.
 */
package app.actions;

import com.qualaza.app.MainActivity;

public final class ShareLaunchTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final CssCard card;

    public ShareLaunchTask(MainActivity activity, CssCard card, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.card = card;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ShareFlow.launch(this.activity, this.card);
                break;
            default:
                ShareFlow.launch(this.activity, this.card);
                break;
        }
    }
}
