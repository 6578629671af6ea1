/*
 * Turns a stream of 16-bit PCM samples into an overall level and eight log-spaced band levels.
 * feed writes normalized samples into a 2048-slot ring; processFrame waits until the ring has
 * filled once and 1024 new samples have arrived, then copies the ring oldest first, removes the
 * mean, applies the window, runs the FFT and sums bin power per band. Results go to volatile
 * statics for other threads and to the callback. All state is static, and the synchronized methods
 * lock the single instance.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;
import app.render.BuilderCallbacks;

public final class SpectrumAnalyzer {

    public static volatile BuilderCallbacks callback;
    public static int totalSamples;

    public static volatile long lastUpdateNanos;

    public static volatile float peakDb;

    public static volatile String status;

    public static volatile boolean running;

    public static volatile float level = 0.0f;

    public static final SpectrumAnalyzer INSTANCE = new SpectrumAnalyzer();
    /**
     * The last 2048 samples; writePos is the next slot to write, which is also the oldest sample.
     */
    public static final float[] ring = new float[2048];
    public static final float[] window = new float[2048];
    public static final float[] real = new float[2048];
    public static final float[] imag = new float[2048];
    public static final float[] frame = new float[2048];
    /**
     * Slot 0 is the overall level and slots 1 to 8 the bands, each normalized to 0..1.
     */
    public static final float[] bands = new float[9];
    public static final int[] bandStart = new int[8];
    public static final int[] bandEnd = new int[8];
    public static int writePos = 0;
    public static int hopCounter = 0;

    public static float dbLevel = -99.0f;

    static {
        // Hann window.
        for (int i = 0; i < 2048; i++) {
            window[i] = (float) ((1.0d - Math.cos((i * 6.283185307179586d) / 2048)) * 0.5d);
        }
        // Log-spaced band edges, as FFT bin indices.
        for (int i2 = 0; i2 < 8; i2++) {
            double d = 40.0d * Math.pow(400.0d, i2 / 8.0d);
            double d2 = 40.0d * Math.pow(400.0d, (i2 + 1) / 8.0d);
            // Band 0 spans 40 to about 84.6 Hz: ceil(40 / 21.533) = 2 and floor(84.6 / 21.533) =
            // 3, so bins 2 to 3; the last band ends at 16000, bin 743.
            int start = Math.max(1, (int) Math.ceil(d / 21.533203125d));
            bandStart[i2] = start;
            bandEnd[i2] = Math.min(1023, Math.max(start, (int) Math.floor(d2 / 21.533203125d)));
        }
        status = "";
        peakDb = -99.0f;
    }

    // In-place radix-2 FFT.
    public static void fft(float[] re, float[] im) {
        // Assumes re and im have the same power-of-two length: first a bit-reversal reordering,
        // then butterfly passes with doubling span, advancing each twiddle by repeated rotation
        // instead of calling cos and sin per bin.
        int length = re.length;
        int i = 0;
        for (int i2 = 1; i2 < length; i2++) {
            int i3 = length >> 1;
            while ((i & i3) != 0) {
                i ^= i3;
                i3 >>= 1;
            }
            i |= i3;
            if (i2 < i) {
                float f = re[i2];
                re[i2] = re[i];
                re[i] = f;
                float f2 = im[i2];
                im[i2] = im[i];
                im[i] = f2;
            }
        }
        for (int i5 = 2; i5 <= length; i5 <<= 1) {
            double d = (-6.283185307179586d) / i5;
            float cos = (float) Math.cos(d);
            float sin = (float) Math.sin(d);
            for (int i6 = 0; i6 < length; i6 += i5) {
                int i7 = i5 / 2;
                float f3 = 1.0f;
                float f4 = 0.0f;
                for (int i8 = 0; i8 < i7; i8++) {
                    int i9 = i6 + i8;
                    float f5 = re[i9];
                    float f6 = im[i9];
                    int i10 = i9 + i7;
                    float f7 = re[i10];
                    float f8 = im[i10];
                    float f9 = (f3 * f7) - (f4 * f8);
                    float f10 = (f3 * f8) + (f4 * f7);
                    re[i9] = f5 + f9;
                    im[i9] = f6 + f10;
                    re[i10] = f5 - f9;
                    im[i10] = f6 - f10;
                    float f11 = (f3 * cos) - (f4 * sin);
                    f4 = (f3 * sin) + (f4 * cos);
                    f3 = f11;
                }
            }
        }
    }

    public static float normalizeDb(double x) {
        // Zero, negative and NaN input give 0.
        if (!(x > 0.0d)) {
            return 0.0f;
        }
        double db = Math.log10(x) * 20.0d;
        // Maps -60 dB to 0 and 0 dB to 1: an amplitude of 0.1 is -20 dB, giving 40 / 60 = 0.667.
        return (float) Math.max(0.0d, Math.min(1.0d, (db - (-60.0d)) / 60.0d));
    }

    public final void processFrame(int frames) {
        // Capping at 2048 makes totalSamples only record whether the ring has filled once.
        int filled = Math.min(2048, totalSamples + frames);
        totalSamples = filled;
        int i2 = hopCounter + frames;
        hopCounter = i2;
        if (filled < 2048 || i2 < 1024) {
            return;
        }
        // The hop resets even when no analysis follows, and any excess beyond 1024 is discarded.
        hopCounter = 0;
        BuilderCallbacks builderCallbacks = callback;
        if (builderCallbacks == null || !running) {
            return;
        }
        int i3 = 0;
        while (true) {
            float[] target = frame;
            if (i3 >= 2048) {
                float[] x = bands;
                synchronized (this) {
                    Intrinsics.checkNotNullParameter(frame, "x");
                    Intrinsics.checkNotNullParameter(x, "out");
                    int length = frame.length;
                    double sum = 0.0d;
                    for (int i4 = 0; i4 < length; i4++) {
                        // The mean is removed before windowing, so a constant offset affects
                        // neither the RMS nor the bands.
                        sum += (double) frame[i4];
                    }
                    double d = length;
                    double mean = sum / d;
                    double sum2 = 0.0d;
                    for (int i5 = 0; i5 < length; i5++) {
                        float f = (float) (frame[i5] - mean);
                        sum2 += (double) f * (double) f;
                        real[i5] = f * window[i5];
                        imag[i5] = 0.0f;
                    }
                    double rms = Math.sqrt(sum2 / d);
                    dbLevel = rms > 0.0d ? (float) (20.0d * Math.log10(rms)) : -99.0f;
                    x[0] = normalizeDb(rms);
                    fft(real, imag);
                    for (int i6 = 0; i6 < 8; i6++) {
                        int i7 = bandStart[i6];
                        int i8 = bandEnd[i6];
                        double d2 = 0.0d;
                        if (i7 <= i8) {
                            while (true) {
                                // Each bin magnitude is scaled by 1/512 before squaring and
                                // summing over the band's inclusive range.
                                double magnitude = 0.001953125d * Math.hypot(real[i7], imag[i7]);
                                d2 += magnitude * magnitude;
                                if (i7 == i8) {
                                    break;
                                } else {
                                    i7++;
                                }
                            }
                        }
                        x[i6 + 1] = normalizeDb(Math.sqrt(d2) / 1.4142135623730951d);
                    }
                }
                level = bands[0];
                peakDb = dbLevel;
                lastUpdateNanos = System.nanoTime();
                // The callback gets a fresh copy, so a later frame overwriting bands cannot change
                // it.
                float[] bandLevels = new float[8];
                System.arraycopy(bands, 1, bandLevels, 0, 8);
                builderCallbacks.invoke(bands[0], bandLevels);
                return;
            }
            // Starting at writePos reads the ring from oldest to newest sample.
            target[i3] = ring[(writePos + i3) % 2048];
            i3++;
        }
    }

    // Appends PCM16 samples to the ring buffer, then analyses it once enough have arrived.
    public final synchronized void feed(short[] pcm16, int count) {
        // Samples are scaled by 1/32768, so -32768 maps to -1.0; count must not exceed
        // pcm16.length.
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            float[] buffer = ring;
            int i2 = writePos;
            buffer[i2] = pcm16[i] / 32768.0f;
            int i3 = i2 + 1;
            if (i3 == 2048) {
                i3 = 0;
            }
            writePos = i3;
        }
        processFrame(count);
    }
}
