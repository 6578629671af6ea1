/*
 * The surfaces of one capture setup, in the order the session is configured with them.
 */
package camera.config2;

import java.util.List;

public final class CaptureSetup {
    public final List surfaces;

    public CaptureSetup(List surfaces) {
        this.surfaces = surfaces;
    }
}
