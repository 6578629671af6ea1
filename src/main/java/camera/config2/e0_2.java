// CameraX camera-pipe's stream graph under its short name (handed to a dual surface node as is).
package camera.config2;

public class e0_2 {
}
