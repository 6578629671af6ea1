/*
 * Manages the worker thread that feeds SpectrumAnalyzer and resets its published values when
 * stopped or when an error status is set.
 */
package app.audio;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import app.render.BuilderCallbacks;

public final class AudioMonitor {
    public volatile boolean running;
    public Thread worker;

    /**
     * Clears only this monitor's running flag, then publishes s as the analyzer status and logs
     * it.
     */
    public final void setStatus(String s) {
        this.running = false;
        SpectrumAnalyzer spectrumAnalyzer = SpectrumAnalyzer.INSTANCE;
        Intrinsics.checkNotNullParameter(s, "s");
        SpectrumAnalyzer.status = s;
        Log.w("QualaZa", "audio: " + s);
    }

    public final void stop() {
        Thread thread = this.worker;
        this.running = false;
        this.worker = null;
        if (thread != null) {
            try {
                // Waits at most 500 ms for the worker to exit; an interrupt is ignored, and the
                // reset below then sends a silent frame to the callback.
                thread.join(500L);
            } catch (InterruptedException unused) {
            }
        }
        SpectrumAnalyzer spectrumAnalyzer = SpectrumAnalyzer.INSTANCE;
        SpectrumAnalyzer.level = 0.0f;
        SpectrumAnalyzer.peakDb = -99.0f;
        SpectrumAnalyzer.lastUpdateNanos = 0L;
        BuilderCallbacks builderCallbacks = SpectrumAnalyzer.callback;
        if (builderCallbacks != null) {
            builderCallbacks.invoke(0.0f, new float[8]);
        }
    }
}
