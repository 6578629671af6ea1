/*
 * Reads a camera's characteristics by key, as CharacteristicsWrapper does.
 */
package app.camera2;

public interface CameraPropertyReader extends CharacteristicsWrapper {
}
