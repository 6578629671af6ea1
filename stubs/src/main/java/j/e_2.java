// Stand-in for CameraX: its camera factory under a short name; e coordinates the cameras that can stream at once.
package j;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public final class e_2 {
    public final CameraManager manager;
    public final c_2 e;

    public e_2(Context context) {
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.e = new c_2(manager);
    }
}
