/*
 * Base of the camera overlay's gesture steps (FloatStep, WeightStep, StepItem, Stay): the stepped
 * ones report the index they settle on as their layout mode. Its static side applies the camera
 * settings to the open camera.
 */
package app.overlay;

import android.content.Context;

import com.qualaza.app.MainActivity;

import app.ui.CameraZoomController;
import app.ui2.Strings;

public abstract class CameraScreen {
    /** The index a stepped result settles on; a step that carries only a distance has none. */
    public int getLayoutMode() {
        throw new IllegalStateException(getClass().getSimpleName() + " has no layout mode");
    }

    /**
     * Applies the stored torch setting to the open camera; with no camera open the setting is only
     * kept, and the camera's start applies it.
     */
    public static void updateTorch(MainActivity activity) {
        CameraZoomController controller = activity.cameraController;
        if (controller != null) {
            controller.setTorch(activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getBoolean("torch", false));
        }
    }

    /** The editor's loading label while the named effect opens: the name in quotes. */
    public static String openingLabel(String name) {
        return Strings.translate("Открываю «") + name + "»…";
    }
}
