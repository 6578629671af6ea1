// Stand-in for CameraX's camera pipe: an output's aspect setting (OutputConfig) under its short name, a plain value.
package v;

public final class a1_2 {
    public final long value;

    public a1_2(long value) {
        this.value = value;
    }
}
