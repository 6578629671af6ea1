package lens;

import android.media.AudioRecord;
import android.os.Process;
import android.util.Log;

import app.ui.SpectrumAnalyzer;

import kotlin.jvm.functions.Function2;

/**
 * Reads the microphone (44.1 kHz mono 16-bit) on the "nl-mic" thread while running is set and puts
 * each chunk's level into MicLevels and its samples into SpectrumAnalyzer, whose level, dB and
 * status the editor page reads.
 */
public final class AudioRecorder implements Runnable {
    public volatile boolean running;
    public Thread thread;

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        int minSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        if (minSize <= 0) {
            fail("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u043d\u0430 \u044d\u0442\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435");
            return;
        }
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(1, 44100, 16, 2, Math.max(minSize, 4096));
        } catch (Exception e) {
            fail("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b\u0441\u044f: " + e.getMessage());
            return;
        }
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            fail("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u0437\u0430\u043d\u044f\u0442 \u0434\u0440\u0443\u0433\u0438\u043c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435\u043c");
            return;
        }
        short[] chunk = new short[1024];
        try {
            recorder.startRecording();
            SpectrumAnalyzer.status = "";
            SpectrumAnalyzer.running = true;
            while (running) {
                int read = recorder.read(chunk, 0, chunk.length);
                if (read < 0) {
                    fail("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u0432\u0435\u0440\u043d\u0443\u043b \u043e\u0448\u0438\u0431\u043a\u0443 " + read);
                    break;
                }
                if (read > 0) {
                    publish(level(chunk, read));
                    SpectrumAnalyzer.INSTANCE.pushSamples(chunk, read);
                }
            }
        } catch (Exception e) {
            fail("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u043e\u0442\u0432\u0430\u043b\u0438\u043b\u0441\u044f: " + e.getMessage());
        } finally {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
        }
    }

    /** RMS of the samples in dB, -60..0 dB mapped to 0..1. */
    static float level(short[] pcm, int count) {
        double sum = 0;
        for (int i = 0; i < count; i++) {
            double s = pcm[i] / 32768.0;
            sum += s * s;
        }
        double rms = Math.sqrt(sum / count);
        if (!(rms > 0)) return 0f;
        return (float) Math.max(0, Math.min(1, (20 * Math.log10(rms) + 60) / 60));
    }

    static void publish(float level) {
        float[] ring;
        synchronized (MicLevels.INSTANCE) {
            float[] levels = MicLevels.levels;
            levels[MicLevels.head] = level;
            MicLevels.head = (MicLevels.head + 1) % levels.length;
            MicLevels.filled = Math.min(levels.length, MicLevels.filled + 1);
            float peak = 0f;
            ring = new float[levels.length];
            for (int i = 0; i < levels.length; i++) {
                ring[i] = levels[(MicLevels.head + i) % levels.length];
                peak = Math.max(peak, ring[i]);
            }
            MicLevels.peak = peak;
        }
        Function2 listener = MicLevels.listener;
        if (listener != null) listener.invoke(level, ring);
    }

    private void fail(String s) {
        running = false;
        MicLevels.status = s;
        SpectrumAnalyzer.status = s;
        Log.w("QualaZa", "mic: " + s);
    }

    /** Ends the thread (waiting at most 500 ms) and clears the meter and the analyzer's level. */
    public final void stop() {
        Thread t = thread;
        running = false;
        thread = null;
        if (t != null) {
            try {
                t.join(500L);
            } catch (InterruptedException ignored) {
            }
        }
        synchronized (MicLevels.INSTANCE) {
            java.util.Arrays.fill(MicLevels.levels, 0f);
            MicLevels.head = 0;
            MicLevels.filled = 0;
            MicLevels.peak = 0f;
        }
        SpectrumAnalyzer.running = false;
        SpectrumAnalyzer.level = 0f;
        SpectrumAnalyzer.peakDb = -99f;
        SpectrumAnalyzer.lastUpdateNanos = 0L;
    }
}
