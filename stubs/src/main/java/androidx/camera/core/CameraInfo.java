// Stand-in for CameraX (androidx.camera.core.CameraInfo): what a bound camera reports.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    LiveData<CameraState> getCameraState();

    boolean hasFlashUnit();

    /** CameraSelector's lens facing: 0 front, 1 back (as camera2 numbers them). */
    int getLensFacing();
}
