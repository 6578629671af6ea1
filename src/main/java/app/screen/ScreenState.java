/*
 * The screen state AppHelper's slide reads: the layout of the camera home for the device as it is
 * turned now, and the refresh that lets the system bars follow the slide.
 */
package app.screen;

import app.rotation.ScreenRotation;
import app.ui.AuthService;

import com.qualaza.app.MainActivity;

public final class ScreenState {
    public static LayoutInfo layoutOf(MainActivity activity) {
        return new LayoutInfo(ScreenRotation.getDeviceType(activity));
    }

    // After each slide step the system bars follow the screen now showing.
    public static void refresh(MainActivity activity) {
        AuthService.updateSystemBars(activity);
    }
}
