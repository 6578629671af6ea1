/*
 * A deferred action invoked through invoke(). Kind 0 posts a DispatchRunnable of kind 0 to the UI
 * thread. Any other kind refreshes the torch directly if the activity still uses the same camera
 * controller. Both paths return kotlin.Unit.INSTANCE.
 */
package app.main;

import app.ui.CameraZoomController;
import app.overlay.CameraScreen;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public final CameraZoomController callback;
    public final MainActivity activity;
    public final int kind;

    public ActivityAction(MainActivity mainActivity, CameraZoomController cameraController, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.callback = cameraController;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CameraZoomController cameraController = this.callback;
        MainActivity mainActivity = this.activity;
        int kind = this.kind;
        switch (kind) {
            case 0:
                int unusedMarker = MainActivity.defaultFlag;
                mainActivity.runOnUiThread(new DispatchRunnable(mainActivity, 0, cameraController));
                return unit;
            default:
                // The identity check skips the torch refresh once the activity has switched to a
                // different controller.
                if (mainActivity.cameraController == cameraController) {
                    CameraScreen.updateTorch(mainActivity);
                }
                return unit;
        }
    }
}
