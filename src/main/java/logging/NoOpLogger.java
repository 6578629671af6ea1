/*
 * Logger with its level fixed at OFF; getConfig returns null, while accept and toString throw
 * NullPointerException through throw null.
 */
package logging;

import app.camera.CameraConfigHolder;
import app.camera.info.CameraInfo;
import logging.base.LoggerBase;
import logging.level.LogLevel;

public final class NoOpLogger extends LoggerBase {
    public static final LogLevel level;

    static {
        level = LogLevel.OFF;
    }

    @Override
    public final boolean accept(CameraConfigHolder configHolder, CameraInfo cameraInfo) {
        throw null;
    }

    @Override
    public final LogConfig getConfig() {
        return null;
    }

    public final String toString() {
        throw null;
    }
}
