// Stand-in for CameraX camera-pipe's camera settings under its short name (handed to the camera factory as is).
package c0;

public class d0_2 {
}
