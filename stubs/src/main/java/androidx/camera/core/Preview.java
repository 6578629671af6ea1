// Stand-in for CameraX (androidx.camera.core.Preview): the preview use case, drawn into the Surface its provider gives.
package androidx.camera.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Preview extends UseCase {
    /** Answers a preview's SurfaceRequest with the Surface to draw into. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final Size targetResolution;
    private final CameraCaptureSession.CaptureCallback sessionCaptureCallback;
    private final Map<CaptureRequest.Key<?>, Object> captureRequestOptions;
    private SurfaceProvider surfaceProvider;
    private SurfaceRequest pending;
    private Consumer<Surface> surfaceListener;

    Preview(Builder builder) {
        this.targetResolution = builder.targetResolution;
        this.sessionCaptureCallback = builder.sessionCaptureCallback;
        this.captureRequestOptions = new LinkedHashMap<>(builder.captureRequestOptions);
    }

    /** A provider set while the camera waits for a surface is asked at once. */
    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
        if (provider != null && surfaceListener != null && pending == null) {
            requestSurface(surfaceListener);
        }
    }

    public Size getTargetResolution() {
        return targetResolution;
    }

    public CameraCaptureSession.CaptureCallback getSessionCaptureCallback() {
        return sessionCaptureCallback;
    }

    public Map<CaptureRequest.Key<?>, Object> getCaptureRequestOptions() {
        return captureRequestOptions;
    }

    /** Called by the camera when it is open: the surface reaches the listener once provided. */
    public void requestSurface(Consumer<Surface> listener) {
        surfaceListener = listener;
        if (surfaceProvider == null) {
            return;
        }
        Size size = targetResolution != null ? targetResolution : new Size(640, 480);
        pending = new SurfaceRequest(size, listener);
        surfaceProvider.onSurfaceRequested(pending);
    }

    /** Called by the camera when it stops drawing into the surface. */
    public void releaseSurface() {
        SurfaceRequest request = pending;
        pending = null;
        surfaceListener = null;
        if (request != null) {
            request.release();
        }
    }

    public static final class Builder {
        Size targetResolution;
        CameraCaptureSession.CaptureCallback sessionCaptureCallback;
        final Map<CaptureRequest.Key<?>, Object> captureRequestOptions = new LinkedHashMap<>();

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public void setSessionCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
            this.sessionCaptureCallback = callback;
        }

        public <T> void setCaptureRequestOption(CaptureRequest.Key<T> key, T value) {
            captureRequestOptions.put(key, value);
        }

        public Preview build() {
            return new Preview(this);
        }
    }
}
