/*
 * The session handed to session state callbacks for a camera whose session never came up (closed,
 * or failed to configure): it has no device and no surfaces, and every capture call is refused as
 * for a disconnected camera.
 */
package app.camera.internal;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.view.Surface;

import java.util.List;

public final class t0_2 extends CameraCaptureSession {
    private static CameraAccessException refused() {
        return new CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED, "no session");
    }

    @Override
    public CameraDevice getDevice() {
        return null;
    }

    @Override
    public void prepare(Surface surface) throws CameraAccessException {
        throw refused();
    }

    @Override
    public void prepare(int maxCount, Surface surface) throws CameraAccessException {
        throw refused();
    }

    @Override
    public void tearDown(Surface surface) throws CameraAccessException {
        throw refused();
    }

    @Override
    public void finalizeOutputConfigurations(List<OutputConfiguration> outputConfigs) throws CameraAccessException {
        throw refused();
    }

    @Override
    public int capture(CaptureRequest request, CaptureCallback listener, Handler handler) throws CameraAccessException {
        throw refused();
    }

    @Override
    public int captureBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) throws CameraAccessException {
        throw refused();
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request, CaptureCallback listener, Handler handler) throws CameraAccessException {
        throw refused();
    }

    @Override
    public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) throws CameraAccessException {
        throw refused();
    }

    @Override
    public void stopRepeating() throws CameraAccessException {
        throw refused();
    }

    @Override
    public void abortCaptures() throws CameraAccessException {
        throw refused();
    }

    @Override
    public boolean isReprocessable() {
        return false;
    }

    @Override
    public Surface getInputSurface() {
        return null;
    }

    @Override
    public void close() {
    }
}
