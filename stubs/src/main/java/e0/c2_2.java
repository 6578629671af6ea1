// Stand-in for CameraX's camera pipe: the use case surface state under a short name; c tells whether its surfaces are set up.
package e0;

public interface c2_2 {
    boolean c();
}
