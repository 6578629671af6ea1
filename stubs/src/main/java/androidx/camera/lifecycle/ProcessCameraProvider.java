// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider): binds use cases to the cameras of android.hardware.camera2.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Build;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Context context;
    private final List<LifecycleCamera> cameras = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        this.context = context;
    }

    /** One provider per process, ready at once. */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    public boolean hasCamera(CameraSelector selector) {
        return cameraId(selector) != null;
    }

    /**
     * Binds the use cases to the selected camera for the owner's lifecycle; a use case bound to
     * another camera must be unbound first.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        String id = cameraId(selector);
        if (id == null) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        LifecycleCamera target = null;
        for (LifecycleCamera camera : cameras) {
            if (camera.owner == owner && camera.cameraId.equals(id)) {
                target = camera;
            }
        }
        for (UseCase useCase : useCases) {
            for (LifecycleCamera camera : cameras) {
                if (camera != target && camera.isBound(useCase)) {
                    throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
                }
            }
        }
        if (target == null) {
            try {
                target = new LifecycleCamera(context, id, owner);
            } catch (CameraAccessException e) {
                throw new IllegalArgumentException("Unable to open camera " + id, e);
            }
            cameras.add(target);
        }
        target.bind(useCases);
        return target;
    }

    /**
     * The groups of cameras the device can stream from at once (CameraManager's concurrent camera
     * ids, API 30 and later; empty below), each camera described by its characteristics.
     */
    public List<List<CameraInfo>> getAvailableConcurrentCameraInfos() {
        List<List<CameraInfo>> groups = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 30) {
            return groups;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (Set<String> ids : manager.getConcurrentCameraIds()) {
                List<CameraInfo> group = new ArrayList<>();
                for (String id : ids) {
                    group.add(new CharacteristicsInfo(manager.getCameraCharacteristics(id)));
                }
                groups.add(group);
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        return groups;
    }

    /** What an unbound camera reports: its characteristics only, no zoom or state data yet. */
    static final class CharacteristicsInfo implements CameraInfo {
        private final CameraCharacteristics characteristics;
        private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();
        private final MutableLiveData<CameraState> cameraState = new MutableLiveData<>();

        CharacteristicsInfo(CameraCharacteristics characteristics) {
            this.characteristics = characteristics;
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
    }

    public void unbindAll() {
        for (LifecycleCamera camera : cameras) {
            camera.unbindAll();
        }
    }

    private String cameraId(CameraSelector selector) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == selector.getLensFacing()) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            return null;
        }
        return null;
    }
}
