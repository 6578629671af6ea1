/*
 * Static helper that passes its four arguments unchanged to the camera2 SessionConfiguration
 * constructor; the class is abstract and keeps no state.
 */
package app.recording;

import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import app.camera2.SessionStateCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** Создаёт SessionConfiguration для сессии камеры. */
public abstract class SessionConfigFactory {
    /**
     * @param sessionType Тип сессии (нормальная или constrained high-speed).
     * @param outputs Список целей вывода.
     * @param executor Executor для колбэков.
     * @param callback Колбэк сессии.
     * @return SessionConfiguration.
     */
    public static SessionConfiguration create(
            int sessionType,
            ArrayList<OutputConfiguration> outputs,
            Executor executor,
            SessionStateCallback callback
    ) {
        // SessionStateCallback must be a CameraCaptureSession.StateCallback for this call to
        // compile; sessionType is expected to be SESSION_REGULAR or SESSION_HIGH_SPEED.
        return new SessionConfiguration(
                sessionType,
                outputs,
                executor,
                callback
        );
    }
}
