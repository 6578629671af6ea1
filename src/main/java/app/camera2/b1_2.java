/*
 * CameraX camera-pipe's camera quirks under their short name: a looks up a camera's metadata
 * (its CameraCharacteristics) by camera id.
 */
package app.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class b1_2 {
    public final Metadata a;

    public b1_2(CameraManager manager) {
        this.a = new Metadata(manager);
    }

    public static final class Metadata {
        public final CameraManager manager;

        Metadata(CameraManager manager) {
            this.manager = manager;
        }

        public CameraCharacteristics d(Object cameraId) {
            try {
                return manager.getCameraCharacteristics(String.valueOf(cameraId));
            } catch (CameraAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
