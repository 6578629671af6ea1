// Stand-in for CameraX's CameraPipe interop config (short name): capture config, camera API and callback as given; g is the graph's own coroutine scope (the graph's events launch there), a(cause) stops the graph by cancelling it.
package v;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class t_2 {
    public final Object captureConfig;
    public final Object cameraApi;
    public final Object callback;
    public final CoroutineScope g = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());

    public t_2(Object captureConfig, Object cameraApi, Object callback) {
        this.captureConfig = captureConfig;
        this.cameraApi = cameraApi;
        this.callback = callback;
    }

    public void a(Object cause) {
        CoroutineScopeKt.cancel(g, null);
    }
}
