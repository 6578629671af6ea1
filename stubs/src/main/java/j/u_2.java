// Stand-in for CameraX: a callback under a short name that a camera is handed with a session config (app/task/BackgroundTask kind 3); the implementer supplies the body.
package j;

public interface u_2 {
}
