/*
 * The task that started a camera configuration (CameraConfigHolder.task): a deferred result for
 * its request code is handed back to it (l_2 10).
 */
package startup;

public interface StartupTask {
    void dispatch(int requestCode, Object value);
}
