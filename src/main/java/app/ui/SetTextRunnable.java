/*
 * Sets text on a TextView when run; posting it lets that update happen on the UI thread, as
 * Android views require.
 */
package app.ui;

import android.widget.TextView;

public final class SetTextRunnable implements Runnable {
    public final int mode;
    public final TextView view;
    public final String text;

    public SetTextRunnable(TextView textView, String str, int i) {
        this.mode = i;
        this.view = textView;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        view.setText(text);
    }
}
