/*
 * Holds the metadata of the camera that a pipe runs on.
 */
package app.pipe;

import app.camera.metadata.CameraMetadata;

public final class CameraInfoHolder {
    public final CameraMetadata metadata;

    public CameraInfoHolder(CameraMetadata metadata) {
        this.metadata = metadata;
    }
}
