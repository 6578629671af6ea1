/*
 * Back in MainActivity closes the topmost thing shown: an account page, the patch notes or
 * licences, the settings, the editor, then the camera. On home it hands back to the system.
 */
package lens;

import androidx.activity.OnBackPressedCallback;

import app.ui.ActivityActions;
import com.qualaza.app.MainActivity;

public final class BackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity activity = this.activity;
        if (activity.accountPages != null && activity.getAccountPages().popPage()) {
            return;
        }
        // The pages open over the settings close the way their own close buttons do.
        if (activity.patchNotes != null && activity.patchNotes.getVisibility() == 0) {
            new ActivityActions(activity, 13).invoke();
            return;
        }
        if (activity.licenses != null && activity.licenses.getVisibility() == 0) {
            new ActivityActions(activity, 14).invoke();
            return;
        }
        if (activity.settings != null && activity.getSettings().getVisibility() == 0) {
            activity.closeSettings();
            return;
        }
        if (activity.editorMode) {
            activity.setEditorMode(false);
            return;
        }
        if (activity.cameraUi != null && activity.getCameraUi().getVisibility() == 0) {
            activity.closeCamera(false);
            return;
        }
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
