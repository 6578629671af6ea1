package app.ui;

import androidx.camera.core.CameraState;
import androidx.lifecycle.v_2;

import lens.CameraCallback;

public final class StatusObserver implements v_2 {
    public final CameraZoomController owner;

    public StatusObserver(CameraZoomController zoomController) {
        super();
        this.owner = zoomController;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraState state = (CameraState) obj;
        // Only the open state runs the handler; other states, or no handler, do nothing.
        if (state.getType() == CameraState.Type.OPEN) {
            CameraCallback handler = owner.onCameraOpen;
            if (handler != null) {
                handler.handle();
            }
        }
    }
}
