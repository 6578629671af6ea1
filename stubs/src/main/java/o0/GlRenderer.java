// Stand-in for CameraX: the OpenGL renderer of a surface processor; e readies it for a dynamic range (only 8 and 10 bits exist).
package o0;

public final class GlRenderer {
    public y.y_2 dynamicRange;

    public void e(y.y_2 range) {
        if (range.b != 8 && range.b != 10) {
            throw new IllegalArgumentException("Unsupported bit depth: " + range.b);
        }
        dynamicRange = range;
    }
}
