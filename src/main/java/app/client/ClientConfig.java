/*
 * Holds the executor, backend registry, lifecycle owner, camera config store and task executor
 * passed in together. Every field is final and set once in the constructor, and nothing here uses
 * them.
 */
package app.client;

import androidx.lifecycle.h0_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.CardMath;

import app.transport.BackendRegistry;

import persistence.CameraConfig;

import synchronization.TaskExecutor;

public final class ClientConfig implements ActivityAction {
    /**
     * Named after the CardMath class, so its records appear under that logger name.
     */
    public static final Logger LOGGER = Logger.getLogger(CardMath.class.getName());
    public final Executor executor;
    public final BackendRegistry endpoint;
    public final h0_2 lifecycleOwner;
    public final CameraConfig clientStore;
    public final TaskExecutor callbacks;

    public ClientConfig(Executor executor, BackendRegistry endpoint, h0_2 lifecycleOwner, CameraConfig clientStore, TaskExecutor callbacks) {
        this.executor = executor;
        this.endpoint = endpoint;
        this.lifecycleOwner = lifecycleOwner;
        this.clientStore = clientStore;
        this.callbacks = callbacks;
    }
}
