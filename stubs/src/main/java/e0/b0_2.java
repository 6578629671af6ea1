// Stand-in for CameraX: its CameraInfoInternal under a short name; c is the lens facing, g the camera id.
package e0;

public interface b0_2 extends c_2 {
    int c();

    String g();
}
