/*
 * Holds one shared static map that keeps its entries in insertion order. As the camera provider's
 * implementation it also holds d, the process's CameraX instance (set by y.c_2.t): b sets the
 * camera operating mode, c binds use cases to a lifecycle, d finds the camera a selector picks.
 */
package androidx.camera.lifecycle;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;

public class f_2 {

    public static final LinkedHashMap cache = new LinkedHashMap();

    public Object d;

    public static void b(f_2 provider, int mode) {
        j.c_2 coordinator = ((y.u_2) provider.d).b().e;
        synchronized (coordinator.b) {
            coordinator.f = mode;
        }
    }

    public static LifecycleCamera c(f_2 provider, LifecycleOwner owner, y.q_2 selector, l1.a_2 group) {
        try {
            ProcessCameraProvider cameras = ProcessCameraProvider.getInstance(((y.u_2) provider.d).context).get();
            LifecycleCamera camera = (LifecycleCamera) cameras.bindToLifecycle(owner, selector.a, (UseCase[]) group.a.toArray(new UseCase[0]));
            for (Object useCase : group.a) {
                ((y.e1_2) useCase).camera = camera;
            }
            return camera;
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final e0.c_2 d(y.q_2 selector) {
        CameraManager manager = ((y.u_2) d).b().manager;
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == selector.a.getLensFacing()) {
                    // CameraX's lens facing: 0 front, 1 back, as camera2 numbers them.
                    return new e0.b0_2() {
                        public int c() {
                            return facing;
                        }

                        public String g() {
                            return id;
                        }

                        public Rect E() {
                            try {
                                return manager.getCameraCharacteristics(id).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                            } catch (CameraAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        }

                        // No state data: this info is not a bound camera.
                        public androidx.lifecycle.u_2<?> K() {
                            return null;
                        }
                    };
                }
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No available camera can be found");
    }
}
