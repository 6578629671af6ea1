// Stand-in for CameraX: a camera's configuration under a short name; b reads an option (or the default), the key b being its use case config factory.
package e0;

public interface v_2 {
    String b = "camera.useCaseConfigFactory";

    Object b(Object key, Object defaultValue);
}
