/*
 * Runs when its AlertDialog appears: it disables the positive button and passes that button to a
 * RadioButtonEnabler, which becomes the RadioGroup's checked-change listener.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.RadioGroup;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final AlertDialog dialog;
	public final RadioGroup group;

	public DialogShowListener(AlertDialog dialog, RadioGroup group) {
		super();
		this.dialog = dialog;
		this.group = group;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		AlertDialog dialog = this.dialog;
		RadioGroup group = this.group;
		// the positive button stays disabled until an option is checked
		Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		positive.setEnabled(false);
		RadioButtonEnabler enabler = new RadioButtonEnabler(positive);
		group.setOnCheckedChangeListener(enabler);
	}
}
