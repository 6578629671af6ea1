/*
 * Holds a camera configuration together with the task that started it (a StartupTask), so a
 * deferred result can be handed back to that task.
 */
package app.camera;

public final class CameraConfigHolder {
    public final Object config;
    public final Object task;

    public CameraConfigHolder(Object config, Object task) {
        this.config = config;
        this.task = task;
    }
}
