/*
 * A camera's characteristics read by key; the value is untyped and null when the camera does not
 * report the key.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicsWrapper {
    Object get(CameraCharacteristics.Key key);
}
