// Stand-in for CameraX: a use case's configuration under a short name; b reads an option (or the default), s the input format, i the capture type, j the implementation type, m what it says for a given size.
package e0;

import android.util.Size;

public interface r2_2 {
    /** The use case's priority among those bound together. */
    String x = "useCase.priority";
    /** The session type: 1 is high speed. */
    String y = "useCase.sessionType";
    /** The frame rate range it wants. */
    String z = "useCase.targetFrameRate";
    /** Whether that frame rate must be met exactly. */
    String A = "useCase.strictFrameRate";

    Object b(Object key, Object defaultValue);

    int s();

    Object i();

    Object j();

    Object m(Size size);
}
