// Stand-in for CameraX camera-pipe's queue request that goes ahead of the others under a short name.
package s;

public class c3_2 implements i1_2 {
}
