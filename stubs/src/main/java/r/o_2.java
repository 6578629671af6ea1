// Stand-in for CameraX: the configuration paired with an r.j_2 under a short name.
package r;

public final class o_2 {
}
