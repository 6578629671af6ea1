/*
 * Sets the shared UpdateInstaller.cancelled flag when any button of the dialog is pressed,
 * whichever button it is.
 */
package app.ui;

import android.content.DialogInterface;

import com.qualaza.app.MainActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mask = MainActivity.defaultFlag;
        UpdateInstaller.cancelled = true;
    }
}
