package app.settings;

import app.ui2.LeadingTextView;

/**
 * Wraps a text change as a Runnable so it can be posted and run later. Whatever mode is given, run
 * sets the same stored string on the view.
 */
public final class SetTextRunnable implements Runnable {
    public final int mode;
    public final LeadingTextView view;
    public final String text;

    public SetTextRunnable(LeadingTextView leadingTextView, String str, int i) {
        this.mode = i;
        this.view = leadingTextView;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.view.setText(this.text);
                return;
            default:
                this.view.setText(this.text);
                return;
        }
    }
}
