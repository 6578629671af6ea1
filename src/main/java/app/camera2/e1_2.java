// CameraX camera-pipe's capture session under its short name (handed to a dual surface node as is).
package app.camera2;

public class e1_2 {
}
