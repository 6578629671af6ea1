// Stand-in for CameraX's camera config (camera internals): only passed to app.camera.ComponentFactory, which does not read it.
package config;

public final class CameraConfig {
}
