// Stand-in for CameraX: a listener that is handed an int value, under a short name (DelayedTask kind 0 posts the value to it).
package e0;

public interface p_2 {
    void a(int value);
}
