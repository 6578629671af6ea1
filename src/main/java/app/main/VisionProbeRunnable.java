/*
 * Runs the service's vision probe and always finishes the same way: it records the probe end for
 * takeId, clears VisionProbeService.started and stops the service for startId. A probe failure is
 * logged and swallowed, and the cleanup then runs after the try. If logging itself throws, the
 * cleanup runs inside the inner catch and the logging error is rethrown, so the cleanup happens
 * exactly once on every path.
 */
package app.main;

import android.content.Context;
import android.util.Log;

import com.qualaza.app.VisionProbeService;

import vision.VisionGpu;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the vision probe, then records its end, clears the started flag and stops the service.
 */
public final class VisionProbeRunnable implements Runnable {
    public final VisionProbeService service;
    public final long takeId;
    public final int startId;

    public VisionProbeRunnable(VisionProbeService service, long token, long takeId, int startId) {
        this.service = service;
        this.takeId = takeId;
        this.startId = startId;
    }

    @Override
    public final void run() {
        VisionProbeService service = this.service;
        long takeId = this.takeId;
        int startId = this.startId;
        AtomicBoolean started = VisionProbeService.started;
        try {
            service.runVisionProbe();
        } catch (Throwable error) {
            try {
                Log.w("QualaZa", "vision probe: " + error.getClass().getSimpleName() + " " + error.getMessage());
            } catch (Throwable logError) {
                VisionGpu visionGpu = VisionGpu.INSTANCE;
                Context applicationContext = service.getApplicationContext();
                VisionGpu.recordProbeEnd(takeId, applicationContext);
                started.set(false);
                // stopSelf(startId) stops the service only if startId is still its most recent
                // start, so a newer start keeps it running.
                service.stopSelf(startId);
                throw logError;
            }
        }
        VisionGpu visionGpu = VisionGpu.INSTANCE;
        Context applicationContext = service.getApplicationContext();
        VisionGpu.recordProbeEnd(takeId, applicationContext);
        started.set(false);
        service.stopSelf(startId);
    }
}
