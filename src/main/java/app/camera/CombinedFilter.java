/*
 * Several capture sinks as one: each capture goes to every sink, in order.
 */
package app.camera;

import i0.ResultSink;
import i0.u_2;

import java.util.ArrayList;
import java.util.List;

public final class CombinedFilter extends ResultSink {
    public final List<ResultSink> sinks;

    public CombinedFilter(List<ResultSink> sinks) {
        this.sinks = new ArrayList<>(sinks);
    }

    @Override
    public void onCaptureCompleted(int captureConfigId, u_2 result) {
        for (ResultSink sink : sinks) {
            sink.onCaptureCompleted(captureConfigId, result);
        }
    }
}
