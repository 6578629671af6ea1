package app.ui;

import android.content.Context;

import vision.VisionGpu;

import java.util.Map;

/** What the graphics-chip probe (VisionGpu) says for the vision tasks. */
public final class GpuCheck {
    private GpuCheck() {}

    /**
     * True when the probe found every model it tried working on the chip, false when the chip is
     * banned, not wanted or not answering; null while there is no answer yet.
     */
    public static Boolean probe(Context context) {
        if (Vision.modelsOnCpu(context) || VisionGpu.isBanned(context)) return false;
        Map<String, Boolean> results = VisionGpu.loadResults(context);
        if (results.isEmpty()) {
            return VisionGpu.readTries(context) >= VisionGpu.MAX_TRIES ? Boolean.FALSE : null;
        }
        return !results.containsValue(Boolean.FALSE);
    }

    /** A task is about to be built, so its model file is there: the probe can check it. */
    public static void beforeBuild(Context context) {
        VisionGpu.startProbe(context, "build");
    }
}
