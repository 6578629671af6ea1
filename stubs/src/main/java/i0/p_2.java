// Stand-in for CameraX under a short name: a listener that is handed a stage number (app/rotation/BackgroundTask kind 3); the implementer supplies the body.
package i0;

public interface p_2 {
    void a(int stage);
}
