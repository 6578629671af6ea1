/*
 * Turns a cancel of the dialog, such as a back press, into a call to the owner's invoke, ignoring
 * which dialog was cancelled.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final ActivityActions owner;

    public CancelDialogListener(ActivityActions owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.invoke();
    }
}
