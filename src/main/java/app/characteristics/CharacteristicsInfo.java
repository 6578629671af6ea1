/*
 * The characteristics of one camera, as the platform reports them, read through
 * CharacteristicsWrapper.
 */
package app.characteristics;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.metadata.CameraMetadata;

public final class CharacteristicsInfo implements CameraMetadata {
    public static final Companion Companion = new Companion();

    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CharacteristicsInfo(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    @Override
    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
