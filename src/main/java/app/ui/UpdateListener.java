/*
 * Dialog button handler that starts downloading the held update through
 * MainActivity.downloadUpdate. The which field picks a branch, but both branches do the same
 * thing, and onClick does not use the dialog or button index passed to it.
 */
package app.ui;

import android.content.DialogInterface;

import com.qualaza.app.MainActivity;

public final class UpdateListener implements DialogInterface.OnClickListener {
    public final int which;
    public final MainActivity activity;
    public final UpdateInfo update;
    public UpdateListener(MainActivity activity, UpdateInfo update, int which) {
        super();
        this.which = which;
        this.activity = activity;
        this.update = update;
    }
    @Override
    public final void onClick(DialogInterface dialog, int num) {
        switch (which) {
            case 0:
                int i1 = MainActivity.defaultFlag;
                activity.downloadUpdate(update);
                break;
            default:
                int i2 = MainActivity.defaultFlag;
                activity.downloadUpdate(update);
                break;
        }
    }
}
