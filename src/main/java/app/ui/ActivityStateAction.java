/*
 * Bundles several MainActivity state changes as one Function0, with kind picking the change. The
 * changes are hiding the camera view, asking before closing the camera, reopening the camera,
 * closing it, and hiding the home view. Kind 1 builds a kind 3 action for the confirmation, so the
 * two kinds work as a pair.
 */
package app.ui;

import android.view.View;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

/** Activity state changes, picked by kind. */
public final class ActivityStateAction implements Function0 {
    public final MainActivity activity;
    public final int kind;

    public ActivityStateAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                // Kind 0 and the default branch take the same steps: clear the pending share, hide
                // the camera UI, make the GL view INVISIBLE, pause the camera, then refresh the
                // layout. INVISIBLE keeps the view's layout space, while GONE on the camera UI
                // does not.
                activity.hasPendingShare = false;
                activity.getCameraUi().setVisibility(View.GONE);
                activity.getGlView().setVisibility(View.INVISIBLE);
                activity.pauseCamera();
                MainActivityUtils.refreshLayout(activity);
                break;
            }
            case 1: {
                MainActivity activity = this.activity;
                // The kind 3 action is passed to askConfirm rather than run here, so this kind
                // does not close the camera itself.
                MainActivityUtils.askConfirm(activity, new ActivityStateAction(activity, 3));
                break;
            }
            case 2: {
                MainActivity activity = this.activity;
                activity.hasPendingShare = false;
                // The pending share is cleared before openCamera runs, which is the reverse of
                // kind 0's hide-and-pause path.
                activity.openCamera();
                break;
            }
            case 3: {
                MainActivity activity = this.activity;
                // pendingReturn is cleared before closeCamera(false), both here and in kind 4.
                activity.pendingReturn = false;
                activity.closeCamera(false);
                break;
            }
            case 4: {
                MainActivity activity = this.activity;
                activity.pendingReturn = false;
                activity.getHomeView().setVisibility(View.GONE);
                MainActivityUtils.refreshLayout(activity);
                break;
            }
            default: {
                MainActivity activity = this.activity;
                activity.hasPendingShare = false;
                activity.getCameraUi().setVisibility(View.GONE);
                activity.getGlView().setVisibility(View.INVISIBLE);
                activity.pauseCamera();
                MainActivityUtils.refreshLayout(activity);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
