/*
 * A session of the camera that can be refreshed, so that it takes up changed settings.
 */
package camera;

public interface CameraSession {
    void refresh();
}
