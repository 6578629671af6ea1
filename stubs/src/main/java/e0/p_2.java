// Stand-in for CameraX: a listener that is handed an int value, under a short name (DelayedTask kind 0 posts the value to it); b and c hand it a session config with a callback (app/task/BackgroundTask kinds 3 and 4).
package e0;

public interface p_2 {
    void a(int value);

    void b(Object config, j.u_2 callback);

    void c(Object config, a0.a_2 callback);
}
