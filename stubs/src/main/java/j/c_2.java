// Stand-in for CameraX: its camera coordinator under a short name; b lists the camera groups that can stream at once (API 30 on), f is the operating mode (2 concurrent).
package j;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.CameraSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import y.q_2;

public final class c_2 {
    public final Object b = new Object();
    public final CameraManager manager;
    public int f;
    // g: whether it is active; c and d: the current and the pending camera selection; e: the cameras it coordinates.
    public boolean g;
    public Object c;
    public Object d;
    public final java.util.Collection<Object> e = new java.util.ArrayList<>();

    public c_2(CameraManager manager) {
        this.manager = manager;
    }

    public final List<List<q_2>> b() {
        List<List<q_2>> groups = new ArrayList<>();
        try {
            for (Set<String> ids : manager.getConcurrentCameraIds()) {
                List<q_2> group = new ArrayList<>();
                for (String id : ids) {
                    Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null) {
                        group.add(new q_2(facing == CameraSelector.LENS_FACING_FRONT ? CameraSelector.DEFAULT_FRONT_CAMERA : CameraSelector.DEFAULT_BACK_CAMERA));
                    }
                }
                groups.add(group);
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        return groups;
    }
}
