/*
 * The characteristics of one camera, as the platform reports them, read through
 * CharacteristicsWrapper.
 */
package app.characteristics;

import android.hardware.camera2.CameraCharacteristics;

import app.camera2.CharacteristicsWrapper;

public final class CharacteristicsInfo implements CharacteristicsWrapper {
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
