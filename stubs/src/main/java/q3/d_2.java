// Stand-in for CameraX: the session state callbacks of a camera under a short name; a lists them.
package q3;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List<CameraCaptureSession.StateCallback> a = new ArrayList<>();
}
