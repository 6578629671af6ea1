// Stand-in for a CameraX internal tracker (camera internals): built by app.camera.ComponentFactory, no member is called.
package tracking;

public final class Tracker {
}
