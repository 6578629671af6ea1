// Stand-in for MediaPipe tasks-vision: what every vision task shares (opening the model, timestamps, handing results out).
package com.google.mediapipe.tasks.vision.core;

import android.content.Context;

import com.google.mediapipe.framework.PacketListCallback;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskOptions;
import com.google.mediapipe.tasks.core.TaskRunner;
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public abstract class BaseVisionTaskApi<R> implements AutoCloseable {
    private final RunningMode runningMode;
    private final OutputHandler<R, MPImage> handler;
    private final TasksStatsLogger stats = new TasksStatsLogger();
    private final PacketListCallback callback;
    private long lastTimestampMs = Long.MIN_VALUE;
    private boolean closed;

    /**
     * Reads the whole model file first: a missing, unreadable or empty file throws
     * IllegalArgumentException and no task is made. The delegate does not change the results.
     */
    protected BaseVisionTaskApi(Context context, TaskOptions<R> options) {
        readModel(context, options.convertBaseOptionsToProto(options.baseOptions()).getModelAssetPath());
        runningMode = options.runningMode();
        handler = new OutputHandler<>(options.resultListener().orElse(null), options.errorListener().orElse(null));
        callback = packets -> TaskRunner.a(handler, stats, packets);
    }

    private static void readModel(Context context, String path) {
        if (path == null) {
            throw new IllegalArgumentException("No model file given");
        }
        long size = 0;
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : context.getAssets().open(path)) {
            byte[] chunk = new byte[65536];
            for (int n; (n = in.read(chunk)) > 0; ) {
                size += n;
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to open the model file " + path, e);
        }
        if (size == 0) {
            throw new IllegalArgumentException("The model file " + path + " is empty");
        }
    }

    /** The task's result for one image. */
    protected abstract R compute(MPImage image);

    /**
     * Outside IMAGE mode timestamps must keep increasing. The result goes to the result listener
     * when the options name one; a failure goes to the error listener when they name one (and then
     * null is returned), else it is thrown.
     */
    protected R run(MPImage image, long timestampMs) {
        if (closed) {
            throw new IllegalStateException("The task is closed");
        }
        if (runningMode != RunningMode.IMAGE) {
            if (timestampMs <= lastTimestampMs) {
                throw new IllegalArgumentException("Input timestamp must be monotonically increasing: "
                        + timestampMs + " after " + lastTimestampMs);
            }
            lastTimestampMs = timestampMs;
        }
        R result;
        try {
            result = compute(image);
        } catch (RuntimeException e) {
            handler.fail(e);
            return null;
        }
        callback.process(Arrays.asList(result, image));
        return result;
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            stats.logSessionEnd(getClass().getSimpleName());
        }
    }
}
