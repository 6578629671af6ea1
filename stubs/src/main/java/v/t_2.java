// Stand-in for CameraX's CameraPipe interop config (short name): capture config, camera API and callback as given.
package v;

public final class t_2 {
    public final Object captureConfig;
    public final Object cameraApi;
    public final Object callback;

    public t_2(Object captureConfig, Object cameraApi, Object callback) {
        this.captureConfig = captureConfig;
        this.cameraApi = cameraApi;
        this.callback = callback;
    }
}
