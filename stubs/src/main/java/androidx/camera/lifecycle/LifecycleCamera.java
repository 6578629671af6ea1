// Stand-in for CameraX (androidx.camera.lifecycle.LifecycleCamera): one camera2 device bound to a lifecycle, open while it is started.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraState;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.u_2;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LifecycleCamera implements Camera, CameraInfo, CameraControl, LifecycleEventObserver {
    final String cameraId;
    final LifecycleOwner owner;
    private final CameraManager manager;
    private final CameraCharacteristics characteristics;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<UseCase> useCases = new ArrayList<>();
    private final StateData cameraState = new StateData();
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();
    private final float minZoom;
    private final float maxZoom;
    private float zoomRatio = 1.0f;
    private boolean torch;
    private boolean opening;
    private CameraDevice device;
    private CameraCaptureSession session;
    private Preview preview;
    private Surface surface;

    /** The camera state as the app's LiveData type u_2, through which it removes its observer. */
    static final class StateData extends u_2<CameraState> {
        @Override
        public void setValue(CameraState value) {
            super.setValue(value);
        }
    }

    LifecycleCamera(Context context, String cameraId, LifecycleOwner owner) throws CameraAccessException {
        this.cameraId = cameraId;
        this.owner = owner;
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.characteristics = manager.getCameraCharacteristics(cameraId);
        Range<Float> range = null;
        if (Build.VERSION.SDK_INT >= 30) {
            range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        }
        if (range != null) {
            minZoom = range.getLower();
            maxZoom = range.getUpper();
        } else {
            Float maxDigital = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            minZoom = 1.0f;
            maxZoom = maxDigital != null ? Math.max(1.0f, maxDigital) : 1.0f;
        }
        zoomRatio = Math.max(minZoom, Math.min(maxZoom, 1.0f));
        cameraState.setValue(CameraState.create(CameraState.Type.CLOSED));
        publishZoom();
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public LiveData<CameraState> getCameraState() {
        return cameraState;
    }

    @Override
    public boolean hasFlashUnit() {
        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        return available != null && available;
    }

    @Override
    public int getLensFacing() {
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        return facing != null ? facing : -1;
    }

    boolean isBound(UseCase useCase) {
        return useCases.contains(useCase);
    }


    void bind(UseCase... added) {
        for (UseCase useCase : added) {
            if (!useCases.contains(useCase)) {
                useCases.add(useCase);
            }
        }
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (device != null) {
                startPreview();
            } else {
                open();
            }
        }
    }

    void unbindAll() {
        useCases.clear();
        close();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START && !useCases.isEmpty()) {
            open();
        } else if (event == Lifecycle.Event.ON_STOP) {
            close();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            unbindAll();
            owner.getLifecycle().removeObserver(this);
        }
    }

    private void open() {
        if (device != null || opening) {
            return;
        }
        opening = true;
        cameraState.setValue(CameraState.create(CameraState.Type.OPENING));
        try {
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    opening = false;
                    if (useCases.isEmpty()) {
                        camera.close();
                        cameraState.setValue(CameraState.create(CameraState.Type.CLOSED));
                        return;
                    }
                    device = camera;
                    cameraState.setValue(CameraState.create(CameraState.Type.OPEN));
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    onError(camera, ERROR_CAMERA_DISABLED);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    opening = false;
                    camera.close();
                    if (device == camera) {
                        device = null;
                    }
                    releaseSession();
                    cameraState.setValue(CameraState.create(CameraState.Type.CLOSED, error));
                }
            }, handler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            opening = false;
            cameraState.setValue(CameraState.create(CameraState.Type.CLOSED, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE));
        }
    }

    private void close() {
        releaseSession();
        CameraDevice open = device;
        device = null;
        if (open != null) {
            cameraState.setValue(CameraState.create(CameraState.Type.CLOSING));
            open.close();
            cameraState.setValue(CameraState.create(CameraState.Type.CLOSED));
        }
    }

    private void releaseSession() {
        CameraCaptureSession old = session;
        session = null;
        surface = null;
        if (old != null) {
            old.close();
        }
        if (preview != null) {
            preview.releaseSurface();
            preview = null;
        }
    }

    /** Asks the bound preview for its surface and starts a capture session drawing into it. */
    private void startPreview() {
        Preview bound = null;
        for (UseCase useCase : useCases) {
            if (useCase instanceof Preview) {
                bound = (Preview) useCase;
            }
        }
        if (bound == null || bound == preview) {
            return;
        }
        releaseSession();
        preview = bound;
        Preview requested = bound;
        bound.requestSurface(provided -> createSession(requested, provided));
    }

    private void createSession(Preview requested, Surface provided) {
        CameraDevice open = device;
        if (open == null || preview != requested) {
            return;
        }
        surface = provided;
        try {
            open.createCaptureSession(Collections.singletonList(provided), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession configured) {
                    if (device != open || surface != provided) {
                        configured.close();
                        return;
                    }
                    session = configured;
                    repeat();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession failed) {
                    failed.close();
                    cameraState.setValue(CameraState.create(CameraState.Type.CLOSED, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE));
                }
            }, handler);
        } catch (CameraAccessException e) {
            cameraState.setValue(CameraState.create(CameraState.Type.CLOSED, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE));
        }
    }

    /** Sends the repeating preview request with the preview's options, the zoom and the torch. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean repeat() {
        CameraCaptureSession active = session;
        CameraDevice open = device;
        if (active == null || open == null || preview == null) {
            return false;
        }
        try {
            CaptureRequest.Builder builder = open.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            for (Map.Entry<CaptureRequest.Key<?>, Object> option : preview.getCaptureRequestOptions().entrySet()) {
                builder.set((CaptureRequest.Key) option.getKey(), option.getValue());
            }
            if (Build.VERSION.SDK_INT >= 30) {
                builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio);
            } else {
                Rect active2 = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (active2 != null) {
                    int w = Math.round(active2.width() / zoomRatio);
                    int h = Math.round(active2.height() / zoomRatio);
                    int left = active2.left + (active2.width() - w) / 2;
                    int top = active2.top + (active2.height() - h) / 2;
                    builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + w, top + h));
                }
            }
            builder.set(CaptureRequest.FLASH_MODE, torch ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            active.setRepeatingRequest(builder.build(), preview.getSessionCaptureCallback(), handler);
            return true;
        } catch (CameraAccessException | IllegalStateException e) {
            return false;
        }
    }

    private void publishZoom() {
        float ratio = zoomRatio;
        float min = minZoom;
        float max = maxZoom;
        ZoomState value = new ZoomState() {
            @Override
            public float getZoomRatio() {
                return ratio;
            }

            @Override
            public float getMinZoomRatio() {
                return min;
            }

            @Override
            public float getMaxZoomRatio() {
                return max;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoomState.setValue(value);
        } else {
            zoomState.postValue(value);
        }
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        ResolvableFuture<Void> result = ResolvableFuture.create();
        if (ratio < minZoom || ratio > maxZoom) {
            result.setException(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range [" + minZoom + " , " + maxZoom + "]"));
            return result;
        }
        zoomRatio = ratio;
        publishZoom();
        if (session == null) {
            result.setException(new IllegalStateException("Camera is not active."));
        } else if (repeat()) {
            result.set(null);
        } else {
            result.setException(new IllegalStateException("Zoom request failed"));
        }
        return result;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean on) {
        ResolvableFuture<Void> result = ResolvableFuture.create();
        if (!hasFlashUnit()) {
            result.setException(new IllegalStateException("No flash unit"));
            return result;
        }
        if (useCases.isEmpty()) {
            result.setException(new IllegalStateException("Camera is not active."));
            return result;
        }
        // A camera still opening takes the torch with its first preview request.
        torch = on;
        if (session == null || repeat()) {
            result.set(null);
        } else {
            result.setException(new IllegalStateException("Torch request failed"));
        }
        return result;
    }
}
