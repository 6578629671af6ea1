/*
 * Runs one vision task's inference on a frame buffer, paced and timed through shared state on
 * VisionEngine. It first waits for the pacing deadline of the task's slot, clears the shared
 * TraceRecorder, then calls runInference with the captured frame parameters. A failure is handled
 * here and not rethrown: a GPU failure releases the task and queues it for CPU fallback, and any
 * other failure marks it FAILED. Every path, including one where the handling itself throws, then
 * records latency, the finished slot and benchmark data and decrements VisionEngine.counter.
 */
package vision;

import android.content.Context;
import android.util.Log;

import app.trace.TraceRecorder;

import com.google.mediapipe.tasks.core.Delegate;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.LockSupport;

public final class VisionTaskRunnable implements Runnable {
    /**
     * Selects the slot and delegate, and is passed through to runInference and the benchmark.
     */
    public final String taskName;
    public final Context context;
    public final ByteBuffer buffer;
    public final int width;
    public final int height;
    public final long timestamp;
    public final long sequence;
    public final int rotation;
    public final float threshold;
    public final float scale;
    public final int maxResults;

    public VisionTaskRunnable(float threshold, float scale, int width, int height, int rotation, int maxResults, long timestamp, long sequence, Context context, String taskName, ByteBuffer buffer) {
        this.taskName = taskName;
        this.context = context;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.rotation = rotation;
        this.threshold = threshold;
        this.scale = scale;
        this.maxResults = maxResults;
    }

    @Override
    public final void run() {
        VisionEngine engine = VisionEngine.INSTANCE;
        DelayCalculator lk = VisionEngine.logger;

        int dutyIndex;
        // Slots by name are segment 0, facebox 1, face 2, hands 3 and depth 4. Any other name gets
        // -1, which is still passed to deadlineOf but never records a finished slot.
        switch (this.taskName) {
            case "segment" -> dutyIndex = 0;
            case "facebox" -> dutyIndex = 1;
            case "hands" -> dutyIndex = 3;
            case "face" -> dutyIndex = 2;
            case "depth" -> dutyIndex = 4;
            default -> dutyIndex = -1;
        }

        int slot = dutyIndex;

        // wait until the pacing deadline for this task's slot has passed
        long armUntil = lk.deadlineOf(slot, 0, -1, 0L);
        // A deadline of 0 means no wait. parkNanos may return early, so the remaining time is
        // recomputed on each pass. An interrupt ends the wait but leaves the flag set, and the
        // task still runs.
        if (armUntil != 0L) {
            while(true) {
                long remain = armUntil - System.nanoTime();
                if (remain <= 0L || Thread.currentThread().isInterrupted()) {
                    break;
                }
                LockSupport.parkNanos(remain);
            }
        }

        long drawStart = System.nanoTime();
        // Marks a frame as in progress; it is reset to 0 on every exit path below.
        VisionEngine.lastFrameNanos = drawStart;
        TraceRecorder timer = VisionEngine.timer;

        // Clears the shared recorder's counters so the benchmark for this run starts from zero.
        timer.lagNanos = 0L;
        timer.lastMarkNanos = 0L;
        timer.idleNanos = 0L;
        timer.busyNanos = 0L;
        timer.detailed = false;
        long drawRan = drawStart;

        int runSlot;
        try {
            engine.runInference(this.threshold, this.scale, this.width, this.height, this.rotation, this.maxResults, this.timestamp, this.sequence, this.context, this.taskName, this.buffer);
        } catch (Throwable failure) {
            try {
                VisionEngine.setInferenceStep(null);
                // IllegalArgumentException, or any failure while already on the CPU delegate, is
                // final and the task is marked FAILED. The state message falls back to the
                // exception's class name when the message is null.
                if (failure instanceof IllegalArgumentException || VisionEngine.delegateFor(this.taskName) == Delegate.CPU) {
                    DownloadState failed = DownloadState.FAILED;
                    String message = failure.getMessage();
                    if (message == null) {
                        message = failure.getClass().getSimpleName();
                    }

                    engine.setState(this.taskName, failed, message);
                    Log.w("QualaZa", "vision '" + this.taskName + "' failed: " + failure.getMessage());
                } else {
                    // Any other failure closes and releases the task and adds its name to
                    // gpuFallback instead of marking it failed.
                    Log.w("QualaZa", "vision '" + this.taskName + "' failed on GPU (" + failure.getMessage() + "); falling back to CPU");
                    VisionEngine.closeTask(this.taskName);
                    VisionEngine.gpuFallback.add(this.taskName);
                    engine.releaseTask(this.taskName);
                }
            } catch (Throwable nested) {
                // Repeats the normal-exit bookkeeping, which must be kept in step across all three
                // copies, then rethrows the handler's own exception.
                VisionEngine.clearInferenceStep();
                long drawEnd = System.nanoTime();
                long drawWork = drawEnd - drawRan;
                engine.recordLatency(this.taskName, drawWork);
                switch (this.taskName) {
                    case "segment" -> runSlot = 0;
                    case "facebox" -> runSlot = 1;
                    case "hands" -> runSlot = 3;
                    case "face" -> runSlot = 2;
                    case "depth" -> runSlot = 4;
                    default -> runSlot = -1;
                }

                int ranSlot = runSlot;
                if (ranSlot >= 0) {
                    DelayCalculator calculator = VisionEngine.logger;
                    Slot done = new Slot(ranSlot, drawWork, drawEnd);
                    calculator.slots.set(ranSlot, done);
                    calculator.latest = done;
                }

                VisionEngine.lastFrameNanos = 0L;
                VisionEngine.counter.decrementAndGet();
                TraceRecorder bench = VisionEngine.timer;
                if (bench.enabled) {
                    try {
                        bench.recordDraw(this.taskName, drawRan, VisionEngine.pollDelay(drawWork, this.taskName.equals("depth")));
                    } catch (Throwable bad) {
                        Log.w("QualaZa", "vision bench: " + bad);
                    }
                }

                throw nested;
            }

            // A handled failure ends here. The same bookkeeping runs and run returns normally, so
            // the caller never sees the inference error.
            VisionEngine.clearInferenceStep();
            long drawEnd = System.nanoTime();
            long drawWork = drawEnd - drawRan;
            engine.recordLatency(this.taskName, drawWork);
            switch (this.taskName) {
                case "segment" -> runSlot = 0;
                case "facebox" -> runSlot = 1;
                case "hands" -> runSlot = 3;
                case "face" -> runSlot = 2;
                case "depth" -> runSlot = 4;
                default -> runSlot = -1;
            }

            int ranSlot = runSlot;
            if (ranSlot >= 0) {
                DelayCalculator calculator = VisionEngine.logger;
                Slot done = new Slot(ranSlot, drawWork, drawEnd);
                calculator.slots.set(ranSlot, done);
                calculator.latest = done;
            }

            VisionEngine.lastFrameNanos = 0L;
            VisionEngine.counter.decrementAndGet();
            TraceRecorder bench = VisionEngine.timer;
            if (bench.enabled) {
                try {
                    bench.recordDraw(this.taskName, drawRan, VisionEngine.pollDelay(drawWork, this.taskName.equals("depth")));
                } catch (Throwable benchBroke) {
                    Log.w("QualaZa", "vision bench: " + benchBroke);
                }
            }

            return;
        }

        VisionEngine.clearInferenceStep();
        long drawEnd = System.nanoTime();
        long drawWork = drawEnd - drawRan;
        // Work time is measured from the end of the pacing wait, so the wait itself is not
        // counted.
        engine.recordLatency(this.taskName, drawWork);
        switch (this.taskName) {
            case "segment" -> runSlot = 0;
            case "facebox" -> runSlot = 1;
            case "hands" -> runSlot = 3;
            case "face" -> runSlot = 2;
            case "depth" -> runSlot = 4;
            default -> runSlot = -1;
        }

        int ranSlot = runSlot;
        if (ranSlot >= 0) {
            DelayCalculator calculator = VisionEngine.logger;
            // The finished slot stores its work time and end time and also becomes the
            // calculator's latest entry.
            Slot done = new Slot(ranSlot, drawWork, drawEnd);
            calculator.slots.set(ranSlot, done);
            calculator.latest = done;
        }

        VisionEngine.lastFrameNanos = 0L;
        VisionEngine.counter.decrementAndGet();
        if (timer.enabled) {
            try {
                // Benchmark errors are logged and swallowed so they cannot break frame handling.
                // pollDelay is told whether this is the depth task.
                timer.recordDraw(this.taskName, drawRan, VisionEngine.pollDelay(drawWork, this.taskName.equals("depth")));
            } catch (Throwable bust) {
                Log.w("QualaZa", "vision bench: " + bust);
            }
        }

    }
}
