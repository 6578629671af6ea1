/*
 * Turns 16-bit PCM samples into an overall loudness level and eight log-spaced band levels.
 * pushSamples scales samples into a 2048-slot ring and calls computeSpectrum. Once the ring is
 * full and at least 1024 new samples have arrived, computeSpectrum analyses the latest window, but
 * only while running is true. Each pass removes DC, applies a Hann window, runs an in-place FFT,
 * maps the levels onto 0..1 over -60..0 dB, publishes level, peakDb and lastUpdateNanos, and hands
 * the values to sink. All buffers are static, and pushSamples and the analysis block lock the
 * instance they are called on.
 */
package app.ui;

public final class SpectrumAnalyzer {
    /**
     * Must be a power of two, because fft relies on bit-reversed indexing and halving.
     */
    private static final int FFT_SIZE = 2048;
    /**
     * dB range mapped linearly onto 0..1: -60 dB gives 0 and 0 dB gives 1.
     */
    private static final double AMP_LOW = -60.0;
    private static final double AMP_HIGH = 0.0;

    public static volatile SpectrumSink sink;
    public static volatile boolean running;
    /**
     * Next slot to overwrite, which is also the oldest sample once the ring is full.
     */
    public static int writePos;
    /**
     * Saturates at FFT_SIZE; before that, the ring still holds unwritten zeros.
     */
    public static int filled;
    /**
     * Samples added since the last analysis.
     */
    public static int sampleCount;
    public static volatile float level;
    public static volatile long lastUpdateNanos;
    public static final SpectrumAnalyzer INSTANCE = new SpectrumAnalyzer();
    public static final float[] ring = new float[FFT_SIZE];
    public static final float[] hann;
    public static final float[] real;
    public static final float[] imag;
    public static final float[] frame;
    public static final float[] bands;
    public static float rmsDb;
    public static final int[] bandStart;
    public static final int[] bandEnd;
    public static volatile String status;
    public static volatile float peakDb;

    static {
        float[] window = new float[FFT_SIZE];
        for (int i = 0; i < FFT_SIZE; i++) {
            // Periodic Hann window w[i] = 0.5(1 - cos(2πi/N)), so w[0] = 0 and w[1024] = 1.
            window[i] = (float) (0.5d * (1 - Math.cos((6.283185307179586d * (double) i) / FFT_SIZE)));
        }
        hann = window;
        real = new float[FFT_SIZE];
        imag = new float[FFT_SIZE];
        frame = new float[FFT_SIZE];
        // Slot 0 holds the overall level and slots 1..8 hold the band levels.
        bands = new float[9];
        rmsDb = -99.0f;
        bandStart = new int[8];
        bandEnd = new int[8];
        // width of one FFT bin in Hz at 44.1 kHz
        double binWidth = 22050.0d / (FFT_SIZE / 2);
        for (int bi = 0; bi < 8; bi++) {
            // Bands grow geometrically from 40 Hz to 16 kHz, each about 2.115 times wider than the
            // last. Band 0 covers 40–84.6 Hz, which gives bins ceil(1.86) = 2 to floor(3.93) = 3.
            double loFreq = 40.0d * Math.pow(400.0d, bi / 8.0d);
            double hiFreq = 40.0d * Math.pow(400.0d, (bi + 1) / 8.0d);
            // Bin 0, the DC bin, is never used. The inner max keeps at least one bin in a band
            // narrower than a bin, and the outer min caps the end below Nyquist. The top band ends
            // at bin 743.
            int start = Math.max(1, (int) Math.ceil(loFreq / binWidth));
            bandStart[bi] = start;
            bandEnd[bi] = Math.min((FFT_SIZE / 2) - 1, Math.max(start, (int) Math.floor(hiFreq / binWidth)));
        }
        status = "";
        peakDb = -99.0f;
    }

    /**
     * In-place iterative radix-2 FFT. Both arrays must have the same power-of-two length. The
     * first loop applies the bit-reversal permutation; for n = 8, index 1 (001) swaps with 4
     * (100), and the i2 < i test swaps each pair only once.
     */
    public static void fft(float[] re, float[] im) {
        int n = re.length;
        int i = 0;
        for (int i2 = 1; i2 < n; i2++) {
            int bit = n >> 1;
            while ((i & bit) != 0) {
                i ^= bit;
                bit >>= 1;
            }
            i |= bit;
            if (i2 < i) {
                float tmp = re[i2];
                re[i2] = re[i];
                re[i] = tmp;
                float tmp2 = im[i2];
                im[i2] = im[i];
                im[i] = tmp2;
            }
        }
        int len = 2;
        while (len <= n) {
            // A negative angle gives the forward transform. The twiddle is advanced by complex
            // multiplication per k instead of calling cos and sin each time.
            double ang = (-6.283185307179586d) / len;
            float wlr = (float) Math.cos(ang);
            float wli = (float) Math.sin(ang);
            int i3 = 0;
            while (i3 < n) {
                int half = len / 2;
                float wr = 1.0f;
                float wi = 0.0f;
                for (int k = 0; k < half; k++) {
                    int ia = i3 + k;
                    int ib = ia + half;
                    float ur = re[ia];
                    float ui = im[ia];
                    // Butterfly step: v is the lower element rotated by w, and the upper and lower
                    // outputs become u+v and u-v.
                    float vr = (re[ib] * wr) - (im[ib] * wi);
                    float vi = (re[ib] * wi) + (im[ib] * wr);
                    re[ia] = ur + vr;
                    im[ia] = ui + vi;
                    re[ib] = ur - vr;
                    im[ib] = ui - vi;
                    float wr2 = (wr * wlr) - (wi * wli);
                    wi = (wr * wli) + (wi * wlr);
                    wr = wr2;
                }
                i3 += len;
            }
            len <<= 1;
        }
    }

    /**
     * The negated test sends zero, negative values and NaN to 0. Example: rms 0.01 is -40 dB,
     * giving (−40+60)/60 ≈ 0.333. Values above 0 dB clamp to 1.
     */
    public static float powerToLevel(double rms) {
        if (!(rms > 0.0)) return 0.0f;
        double dB = 20.0 * Math.log10(rms);
        return (float) Math.max(0.0, Math.min(1.0, (dB - AMP_LOW) / (AMP_HIGH - AMP_LOW)));
    }

    public final void computeSpectrum(int produced) {
        filled = Math.min(FFT_SIZE, filled + produced);
        sampleCount += produced;
        // Waits for a full window and a hop of half a window. With pushes of 512 samples, a full
        // ring is analysed on every second push. The counter resets even when running is false, so
        // a skipped frame is not retried.
        if (filled < FFT_SIZE || sampleCount < FFT_SIZE / 2) return;
        sampleCount = 0;
        // Reading the volatile sink once keeps the null check and the call on the same object.
        SpectrumSink sinkLocal = sink;
        if (!running) return;
        // unwrap ring buffer (oldest -> newest)
        for (int i = 0; i < FFT_SIZE; i++) frame[i] = ring[(writePos + i) % FFT_SIZE];
        // DC removal + Hann window
        float[] lowOut;
        synchronized (this) {
            double mean = 0.0;
            for (int i = 0; i < FFT_SIZE; i++) mean += frame[i];
            mean /= FFT_SIZE;
            double e = 0.0;
            for (int j = 0; j < FFT_SIZE; j++) {
                float v = (float)(frame[j] - mean);
                // Energy comes from the de-meaned samples before windowing, so rmsDb reflects the
                // signal itself.
                e += (double) v * v;
                real[j] = v * hann[j];
                imag[j] = 0.0f;
            }
            double rms = Math.sqrt(e / FFT_SIZE);
            // -99 marks silence, where log10 would be minus infinity.
            rmsDb = rms > 0.0 ? (float)(20.0 * Math.log10(rms)) : -99.0f;
            bands[0] = powerToLevel(rms);

            fft(real, imag);
            // The factor 2/N turns a bin magnitude into a single-sided amplitude.
            double scale = 2.0 / FFT_SIZE;
            for (int b = 0; b < 8; b++) {
                double acc = 0.0;
                for (int bin = bandStart[b]; bin <= bandEnd[b]; bin++) {
                    double mag = Math.hypot(real[bin], imag[bin]) * scale;
                    acc += mag * mag;
                }
                // Dividing by √2 turns amplitude into RMS, putting bands on the same scale as slot
                // 0. Example: a full-scale sine has RMS 0.707, which is -3 dB and gives a level of
                // 0.95.
                bands[1+b] = powerToLevel(Math.sqrt(acc) / Math.sqrt(2.0));
            }
        }
        level = bands[0]; peakDb = rmsDb; lastUpdateNanos = System.nanoTime();
        // A fresh array each pass, so the sink never holds the bands array that the next pass
        // overwrites.
        lowOut = new float[8];
        System.arraycopy(bands, 1, lowOut, 0, 8);
        if (sinkLocal != null) sinkLocal.onSpectrum(bands[0], lowOut);
    }

    public final synchronized void pushSamples(short[] pcmBuf, int n) {
        if (n <= 0) return;
        for (int i = 0; i < n; i++) {
            // Dividing by 32768 maps shorts into [-1, 1).
            ring[writePos] = pcmBuf[i] / 32768.0f;
            int j = writePos + 1; writePos = (j == FFT_SIZE) ? 0 : j;
        }
        // Runs while holding this monitor, so the synchronized block inside computeSpectrum
        // re-enters the same lock.
        computeSpectrum(n);
    }
}
