// Stand-in for CameraX's camera pipe: an output's mode setting (OutputConfig) under its short name, a plain value.
package v;

public final class x0_2 {
    public final long value;

    public x0_2(long value) {
        this.value = value;
    }
}
