// Stand-in for CameraX's camera pipe: an output's resolution setting (OutputConfig) under its short name, a plain value.
package v;

public final class z0_2 {
    public final long value;

    public z0_2(long value) {
        this.value = value;
    }
}
