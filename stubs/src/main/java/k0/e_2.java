// Stand-in for CameraX: a use case's config pair under a short name: the extended config a and the camera's default config b (either may be null).
package k0;

public final class e_2 {
    public final e0.r2_2 a;
    public final e0.r2_2 b;

    public e_2(e0.r2_2 a, e0.r2_2 b) {
        this.a = a;
        this.b = b;
    }
}
