/*
 * A camera of the camera pipe with its characteristics.
 */
package app.pipe;

import app.characteristics.CharacteristicsInfo;

public final class PipeCamera {
    public final CharacteristicsInfo cameraCharacteristics;

    public PipeCamera(CharacteristicsInfo cameraCharacteristics) {
        this.cameraCharacteristics = cameraCharacteristics;
    }
}
