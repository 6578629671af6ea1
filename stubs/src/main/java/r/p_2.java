// Stand-in for CameraX: its camera id under a short name; b gives the text that names the camera in trace sections.
package r;

public final class p_2 {
    private p_2() {
    }

    public static String b(String cameraId) {
        return "Camera-" + cameraId;
    }
}
