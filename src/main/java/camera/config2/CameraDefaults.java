/*
 * Holds one shared constant, DEFAULT_CONFIG, built once by AppUtils.boxInt(0).
 */
package camera.config2;

import app.util.AppUtils;

public abstract class CameraDefaults {
    public static final y6.b_2 DEFAULT_CONFIG = AppUtils.boxInt(0);
}
