// Stand-in for CameraX (androidx.camera.core.SurfaceRequest): a preview's request for the Surface it draws into.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private final Consumer<Surface> onProvided;
    private Surface surface;
    private Executor resultExecutor;
    private Consumer<Result> resultListener;

    SurfaceRequest(Size resolution, Consumer<Surface> onProvided) {
        this.resolution = resolution;
        this.onProvided = onProvided;
    }

    public Size getResolution() {
        return resolution;
    }

    /** Hands the surface to the camera; the listener hears once the camera no longer uses it. */
    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        if (this.surface != null) {
            throw new IllegalStateException("Surface was already provided");
        }
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
        onProvided.accept(surface);
    }

    /** Called by the camera when it stops using the surface. */
    void release() {
        Surface used = surface;
        Consumer<Result> listener = resultListener;
        if (used != null && listener != null) {
            resultListener = null;
            resultExecutor.execute(() -> listener.accept(new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY, used)));
        }
    }

    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;

        private final int resultCode;
        private final Surface surface;

        Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
