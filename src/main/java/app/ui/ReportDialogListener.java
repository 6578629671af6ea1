/*
 * Sends a report when the dialog's button is pressed. The checked reason button selects a category
 * from OpenedTabs.reportCategories, and an optional second radio group chooses between reporting
 * the author and reporting the preset. The comment text goes with the request, which runs on a new
 * thread through BackgroundTask, with a MainActivityAction for status.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.qualaza.app.MainActivity;

import app.camera.internal.BackgroundTask;

public final class ReportDialogListener implements DialogInterface.OnClickListener {
    public final RadioGroup reasonGroup;
    public final kotlin.jvm.internal.Ref.ObjectRef reasonHolder;
    public final EffectItem authorInfo;
    public final EditText commentInput;
    public final MainActivity activity;

    public ReportDialogListener(RadioGroup rg, kotlin.jvm.internal.Ref.ObjectRef holder, EffectItem ai, EditText et, MainActivity act) {
        reasonGroup = rg;
        reasonHolder = holder;
        authorInfo = ai;
        commentInput = et;
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int checked = reasonGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, so no report is sent without
        // a reason; the checked id itself is the key into reportCategories.
        if (checked < 0) return;
        kotlin.Pair cat = (kotlin.Pair) OpenedTabs.reportCategories.get(checked);
        String reason = (String) cat.getFirst();
        // A null holder element makes this a preset report.
        RadioGroup chkGroup = (RadioGroup) reasonHolder.element;
        // Option 101 reports the author instead of the preset.
        boolean isAuthorReport = chkGroup != null && chkGroup.getCheckedRadioButtonId() == 101;
        String targetPath;
        if (isAuthorReport) {
            String authorId = authorInfo.authorId;
            targetPath = "/authors/" + authorId + "/report";
        } else {
            String rawId = authorInfo.id;
            targetPath = "/presets/" + rawId + "/report";
        }
        String endpoint = PresetStore.qualaZaToken;
        Editable etText = commentInput.getText();
        String comment = etText != null ? etText.toString() : null;
        // A missing comment is sent as an empty string, never null.
        if (comment == null) comment = "";
        MainActivityAction status = new MainActivityAction(activity, 3);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetPath, "path");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        Thread sender = new Thread(new BackgroundTask(
                targetPath, status, reason, comment, 4));
        sender.start();
    }
}
