/*
 * What a click on a preview asks of the camera: OPEN_CAMERA, or NONE while a cover or overlay is
 * busy.
 */
package app.media;

public enum CameraRequest {
    OPEN_CAMERA,
    NONE
}
