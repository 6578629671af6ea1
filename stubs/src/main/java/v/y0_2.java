// Stand-in for CameraX's camera pipe: an output's range setting (OutputConfig) under its short name, a plain value.
package v;

public final class y0_2 {
    public final long value;

    public y0_2(long value) {
        this.value = value;
    }
}
