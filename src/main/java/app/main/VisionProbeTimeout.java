package app.main;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.qualaza.app.VisionProbeService;

import vision.ModelTags;
import vision.VisionGpu;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class VisionProbeTimeout implements Runnable {
    public final long startTime;
    public final VisionProbeService service;
    public final long probeId;

    public VisionProbeTimeout(long startTime, VisionProbeService service, long probeId) {
        this.startTime = startTime;
        this.service = service;
        this.probeId = probeId;
    }

    @Override
    public final void run() {
        long startTime = this.startTime;
        VisionProbeService service = this.service;
        long probeId = this.probeId;
        // Wait up to 90 s for the probe to finish on its own.
        while (VisionProbeService.started.get() && SystemClock.elapsedRealtime() - startTime < 90000L) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException interrupted) {
                // Interruption cancels the watchdog, so nothing is written and the process keeps
                // running.
                return;
            }
        }
        // The loop ends either because the flag cleared, meaning the probe finished and nothing is
        // left to do, or because 90 s passed; only the second case continues here.
        if (VisionProbeService.started.get()) {
            Context applicationContext = service.getApplicationContext();
            VisionGpu visionGpu = VisionGpu.INSTANCE;
            List<String> todo = (List<String>) VisionProbeService.PROBE_KINDS;
            Set answered = VisionGpu.loadResults(applicationContext).keySet();
            List unanswered = new ArrayList();
            for (Object kind : todo) {
                if (!answered.contains((String) kind)) {
                    unanswered.add(kind);
                }
            }
            List timedOut = new ArrayList();
            // Every read-modify-write of vision-gpu.txt below holds the VisionGpu singleton's
            // monitor, which serialises it with any other code that locks the same object.
            synchronized (visionGpu) {
                Iterator iterator = unanswered.iterator();
                while (iterator.hasNext()) {
                    String kind = (String) iterator.next();
                    if (!VisionGpu.loadResults(applicationContext).containsKey(kind)) {
                        String results = VisionGpu.readNoBackupFile(applicationContext, "vision-gpu.txt");
                        // If the tag map already has this kind, the text is written back
                        // unchanged, with null becoming empty. Otherwise replaceTagEntry adds a
                        // timeout entry for it. Either way the kind is counted as timed out.
                        if (ModelTags.parseTagMap(results).containsKey(kind)) {
                            results = results == null ? "" : results;
                        } else {
                            results = ModelTags.replaceTagEntry(results, kind, false, "timeout", "");
                        }
                        VisionGpu.writeFileAtomic(applicationContext, "vision-gpu.txt", results);
                        timedOut.add(kind);
                    }
                }
                // The asked marker is removed and the tries file overwritten only when at least
                // one kind was marked in this pass.
                if (!timedOut.isEmpty()) {
                    new File(applicationContext.getNoBackupFilesDir(), "vision-gpu-asked.txt").delete();
                    VisionGpu.writeFileAtomic(applicationContext, "vision-gpu-tries.txt", "tasks-vision-1.0.0-gl:0");
                }
            }
            Log.w("QualaZa", "vision probe: out of time after 90 s; no answer from " + timedOut + ", the process ends");
            // The end must be recorded before killProcess, because nothing after that call runs in
            // this process.
            VisionGpu.recordProbeEnd(probeId, applicationContext);
            Process.killProcess(Process.myPid());
        }
    }
}
