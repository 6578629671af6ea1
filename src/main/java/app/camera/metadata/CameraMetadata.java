/*
 * The metadata of one camera (CharacteristicsInfo is the one made from the platform's
 * characteristics).
 */
package app.camera.metadata;

import app.camera2.CameraPropertyReader;

public interface CameraMetadata extends CameraPropertyReader {
}
