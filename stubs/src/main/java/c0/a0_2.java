// Stand-in for CameraX's CameraX instance under its short name: m is its initialization future.
package c0;

public class a0_2 {
    public Object m;
}
