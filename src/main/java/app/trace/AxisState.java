/*
 * One window of trace data that TraceRecorder.collectWindow takes from its buffers: the window's
 * start and end in nanoseconds, the per-stage draw timings, answers and drawn positions (indexed
 * like TraceRecorder.STAGE_NAMES, null for a stage without a buffer), the frame and source series,
 * the thread samples within the window, the vision flag (1, 0, or -1 when unknown) and the extra
 * diagnostics map.
 */
package app.trace;

import app.render.ApiRequest;
import java.util.ArrayList;
import java.util.Map;

public final class AxisState {
    public final long startNanos;
    public final long endNanos;
    public final ApiRequest[] timingSeries;
    public final ApiRequest[] answerSeries;
    public final ApiRequest[] drawnSeries;
    public final ApiRequest frameSeries;
    public final ApiRequest sourceSeries;
    public final ArrayList threadSamples;
    public final int visionFlag;
    public final Map diagnostics;

    public AxisState(long startNanos, long endNanos, ApiRequest[] timingSeries, ApiRequest[] answerSeries, ApiRequest[] drawnSeries,
            ApiRequest frameSeries, ApiRequest sourceSeries, ArrayList threadSamples, int visionFlag, Map diagnostics) {
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        this.timingSeries = timingSeries;
        this.answerSeries = answerSeries;
        this.drawnSeries = drawnSeries;
        this.frameSeries = frameSeries;
        this.sourceSeries = sourceSeries;
        this.threadSamples = threadSamples;
        this.visionFlag = visionFlag;
        this.diagnostics = diagnostics;
    }
}
