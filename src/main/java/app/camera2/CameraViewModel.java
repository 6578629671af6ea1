/*
 * The camera screen's model: its worker forwards the active camera's state as events.
 */
package app.camera2;

import app.work.AsyncWorker;

public final class CameraViewModel {
    public final AsyncWorker worker;

    public CameraViewModel(AsyncWorker worker) {
        this.worker = worker;
    }
}
