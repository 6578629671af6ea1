/*
 * Stops audio playback using a volatile flag and a playback thread, and resets the level, peak and
 * timestamp fields that SpectrumAnalyzer holds statically. setStatus only clears the flag and
 * records a message, while stop also waits for the thread and zeroes the analyzer state.
 */
package app.ui;

import android.util.Log;

public final class AudioPlayer {
    public volatile boolean playing;
    public Thread playbackThread;

    public final void setStatus(String s) {
        this.playing = false;
        SpectrumAnalyzer spectrumAnalyzer = SpectrumAnalyzer.INSTANCE;
        SpectrumAnalyzer.status = s;
        Log.w("QualaZa", "audio: ".concat(s));
    }

    public final void stop() {
        // The thread is read into a local before the field is cleared, so the join below still has
        // it to wait on.
        Thread t = this.playbackThread;
        this.playing = false;
        this.playbackThread = null;
        if (t != null) {
            try {
                // Waits at most 500 ms; an interruption ends the wait and is ignored.
                t.join(500L);
            } catch (InterruptedException e) {
            }
        }
        SpectrumAnalyzer spectrumAnalyzer = SpectrumAnalyzer.INSTANCE;
        SpectrumAnalyzer.level = 0.0f;
        SpectrumAnalyzer.peakDb = -99.0f;
        SpectrumAnalyzer.lastUpdateNanos = 0L;
        // If a sink is set, it gets a zero level and eight zero bands.
        SpectrumSink sink = SpectrumAnalyzer.sink;
        if (sink != null) {
            sink.update(0.0f, new float[8]);
        }
    }
}
