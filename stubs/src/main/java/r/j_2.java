// Stand-in for CameraX: a camera's configuration under a short name (held with its paired one by a kind-16 androidx.activity.h0_2).
package r;

public final class j_2 {
}
