package lens;

import app.ui.AuthService;
import app.ui.CameraZoomController;

import com.qualaza.app.MainActivity;

/**
 * A camera controller's callback, chosen by kind: 0 runs once a camera is bound, 1 each time it
 * reports itself open. Either runs on the UI thread, and only while the controller is still the
 * activity's current one.
 */
public final class CameraCallback implements Runnable {
    public final MainActivity activity;
    public final CameraZoomController controller;
    public final int kind;

    public CameraCallback(MainActivity activity, CameraZoomController controller, int kind) {
        this.activity = activity;
        this.controller = controller;
        this.kind = kind;
    }

    /** Called from the controller on any thread. */
    public final void handle() {
        activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        if (activity.cameraController != controller) {
            return;
        }
        switch (kind) {
            case 0:
                // The zoom range and the flash unit are known once bound.
                AuthService.refreshCameraState(activity);
                break;
            default:
                // A newly opened camera starts with the torch off: it is turned back on when the
                // panel's setting asks for it.
                if (activity.getCameraPanel().getPrefs().getBoolean("torch", false)) {
                    controller.setTorch(true);
                }
                break;
        }
    }
}
