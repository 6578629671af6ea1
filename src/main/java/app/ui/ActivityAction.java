/*
 * Wraps one of two follow-ups on a MainActivity and a CameraZoomController as a no-argument Kotlin
 * function. Kind 0 hands both objects to a task queued on the UI thread. Any other kind signs the
 * user out, but only if the zoom controller is still the activity's current one. invoke always
 * returns Unit.
 */
package app.ui;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

/** Runs an activity action tied to a CameraZoomController. */
public final class ActivityAction implements Function0 {
    public final MainActivity activity;
    public final int kind;
    public final CameraZoomController state;

    public ActivityAction(MainActivity activity, CameraZoomController state, int kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                CameraZoomController zoom = state;
                MainActivity activity = this.activity;
                int trigger = MainActivity.classInitTrigger;
                // The task gets the activity, a fixed selector and the zoom controller, and it
                // runs later on the main thread, not inside invoke.
                activity.runOnUiThread(
                        new androidx.activity.o_2(activity, 29, zoom));
                break;
            }
            default: {
                CameraZoomController zoom = state;
                MainActivity activity = this.activity;
                // This is an identity check, so a controller that has been replaced since this
                // action was made causes no sign-out.
                if (activity.cameraController == zoom) {
                    MainActivityUtils.onSignedOut(activity);
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
