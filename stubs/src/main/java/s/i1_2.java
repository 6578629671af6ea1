// Stand-in for CameraX camera-pipe's camera request under a short name: what the camera queue holds (RequestFilter kind 4 orders and prunes them).
package s;

public interface i1_2 {
}
