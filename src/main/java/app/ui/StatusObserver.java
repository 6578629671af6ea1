package app.ui;

import androidx.lifecycle.Observer;

public final class StatusObserver implements Observer {
    public final CameraZoomController owner;

    public StatusObserver(CameraZoomController zoomController) {
        super();
        this.owner = zoomController;
    }

    @Override
    public final void onChanged(Object obj) {
        y.d_2 state = (y.d_2) obj;
        // Only state code 3 runs the retry handler; other states, or no handler, do nothing.
        if (state.a == 3) {
            StateHandler handler = owner.onRetryCallback;
            if (handler != null) {
                handler.handle();
            }
        }
    }
}
