// Stand-in for CameraX: its camera id under a short name (a value: a is the id text); b gives the text that names the camera in trace sections.
package r;

public final class p_2 {
    public final String a;

    public p_2(String id) {
        this.a = id;
    }

    public static String b(String cameraId) {
        return "Camera-" + cameraId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p_2 && java.util.Objects.equals(((p_2) other).a, a);
    }

    @Override
    public int hashCode() {
        return a != null ? a.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CameraId(" + a + ")";
    }
}
