package app.ui;

import android.widget.Button;
import android.widget.RadioGroup;

/** Enables the dialog's button once an option of the group is checked. */
public final class RadioButtonEnabler implements RadioGroup.OnCheckedChangeListener {
    public final Button button;

    public RadioButtonEnabler(Button button) {
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        button.setEnabled(checkedId != -1);
    }
}
