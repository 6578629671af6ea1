package app.ui;

/** Receives the microphone's level and its frequency bands from SpectrumAnalyzer. */
public interface SpectrumSink {
    void onSpectrum(float level, float[] bands);

    /** The same hand-over, used when the analyzer is reset to silence. */
    default void update(float level, float[] bands) {
        onSpectrum(level, bands);
    }
}
