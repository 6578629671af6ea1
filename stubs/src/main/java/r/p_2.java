// Stand-in for CameraX: a camera or stream id as a value under a short name (compared by its value); b gives the text that names the camera in trace sections.
package r;

import java.util.Objects;

public final class p_2 {
    public final Object value;

    public p_2(Object value) {
        this.value = value;
    }

    public static String b(String cameraId) {
        return "Camera-" + cameraId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p_2 && Objects.equals(value, ((p_2) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
