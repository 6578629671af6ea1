// Stand-in for CameraX: an internal camera under a short name; lifecycleOwner gives its camera info (whose K is its camera state data).
package cameracore;

public interface Owner {
    e0.b0_2 lifecycleOwner();
}
