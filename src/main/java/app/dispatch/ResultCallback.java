/*
 * A callback of the dispatch package chosen by kind; kind 12 is the trace recorder's clock
 * (TraceRecorder.clock), of which only the reference itself is checked.
 */
package app.dispatch;

public final class ResultCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }
}
