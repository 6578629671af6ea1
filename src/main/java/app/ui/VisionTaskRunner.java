/*
 * Captures one frame's buffer, size, timestamps and scale factors at construction and passes them
 * to Vision when run. A failure that is not IllegalArgumentException while the delegate is not CPU
 * switches Vision to CPU, marks GPU as checked and closes the tasks. Any other failure marks the
 * task FAILED with a message. Timing results and the fetchRunning flag live in Vision statics.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import com.google.mediapipe.tasks.core.Delegate;

import java.nio.ByteBuffer;

/**
 * Runs one frame read back by VisionRenderer through Vision.runFrame, off the GL thread. The
 * finally block records timing and clears fetchRunning whether detection succeeds or throws.
 */
public final class VisionTaskRunner implements Runnable {
    public final Context context;
    public final String visionName;
    public final ByteBuffer imageBuffer;
    public final int frameWidth;
    public final int frameHeight;
    public final long timestampMs;
    public final long stamp;
    public final int subjects;
    public final float scaleX;
    public final float scaleY;

    public VisionTaskRunner(Context ctx, String name, ByteBuffer buf, int w, int h, long s, long e, int rot, float st, float ct) {
        super();

        context = ctx;
        visionName = name;
        imageBuffer = buf;
        frameWidth = w;
        frameHeight = h;
        timestampMs = s;
        stamp = e;
        subjects = rot;
        scaleX = st;
        scaleY = ct;
    }

    @Override
    public final void run() {
        Context ctx = context;
        String taskKey = visionName;
        ByteBuffer buf = imageBuffer;
        int w = frameWidth;
        int h = frameHeight;
        long s = timestampMs;
        long e = stamp;
        int rot = subjects;
        float sx = scaleX;
        float sy = scaleY;
        Vision v = Vision.INSTANCE;
        long tick = System.nanoTime();
        try {
            // GL read-back rows run bottom to top, so the buffer is flipped before detection.
            ByteBuffer flipped = Vision.flipVertically(w, h, buf);
            v.runFrame(ctx, taskKey, flipped, w, h, s, e, rot, sx, sy);
        } catch (Throwable err) {
            Vision.setStep(null);
            // IllegalArgumentException counts as permanent and is reported rather than retried on
            // CPU; once on CPU, every failure is reported.
            boolean permanent = err instanceof IllegalArgumentException;
            Delegate currentDelegate = Vision.delegate;
            Delegate cpu = Delegate.CPU;
            if (!permanent && currentDelegate != cpu) {
                Log.w("QualaZa", "vision '" + taskKey + "' failed on GPU ("
                        + err.getMessage() + "); falling back to CPU");
                Vision.delegate = cpu;
                Vision.gpuChecked = true;
                // No status is set on this path, so the task is not marked failed when it falls
                // back to CPU.
                v.closeTasks();
            } else {
                LoadState status = LoadState.FAILED;
                String msg = err.getMessage();
                // A throwable with no message is reported by its simple class name, such as
                // NullPointerException.
                if (msg == null) msg = err.getClass().getSimpleName();
                v.setStatus(taskKey, status, msg);
                Log.w("QualaZa", "vision '" + taskKey + "' failed: " + err.getMessage());
            }
        } finally {
            Vision.scheduleStepClear();
            // lastPollNanos is this run's duration, including the flip; lastSyncNanos is when the
            // run ended.
            Vision.lastPollNanos = System.nanoTime() - tick;
            Vision.lastSyncNanos = System.nanoTime();
            v.recordLatency(taskKey, Vision.lastPollNanos);
            // This is cleared last, so timing and latency are recorded before fetchRunning reads
            // false.
            Vision.fetchRunning.set(false);
        }
    }
}
