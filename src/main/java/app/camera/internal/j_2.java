/*
 * Hands a session config on to a camera's b/c (app/task/BackgroundTask kinds 3 and 4): c gives
 * the config itself, which is what the camera consumes; nothing in the tree says more of it.
 */
package app.camera.internal;

public final class j_2 {
    private j_2() {
    }

    public static Object c(r.g1_2 config) {
        return config;
    }
}
