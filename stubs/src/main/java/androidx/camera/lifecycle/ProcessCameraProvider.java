// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider): binds use cases to the cameras of android.hardware.camera2.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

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
