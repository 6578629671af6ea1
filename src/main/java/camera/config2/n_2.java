// CameraX camera-pipe's queued request item under its short name (DualSurfaceNode queues them for its processor).
package camera.config2;

public class n_2 {
}
