// Stand-in for CameraX's camera pipe: an output's HDR setting (OutputConfig) under its short name, a plain value.
package v;

public final class b1_2 {
    public final long value;

    public b1_2(long value) {
        this.value = value;
    }
}
