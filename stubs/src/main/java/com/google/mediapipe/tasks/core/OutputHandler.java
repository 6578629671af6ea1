// Stand-in for MediaPipe tasks-vision: hands a task's results to its result listener and its failures to its error listener.
package com.google.mediapipe.tasks.core;

import java.util.List;

public final class OutputHandler<R, I> {

    public interface ResultListener<R, I> {
        void run(R result, I input);
    }

    /** Either may be null: then results go only to the caller, and failures are thrown. */
    private final ResultListener<R, I> resultListener;
    private final ErrorListener errorListener;

    public OutputHandler(ResultListener<R, I> resultListener, ErrorListener errorListener) {
        this.resultListener = resultListener;
        this.errorListener = errorListener;
    }

    /** packets holds one frame's result, then the input it was computed from. */
    @SuppressWarnings("unchecked")
    public void run(List<Object> packets) {
        if (resultListener != null) {
            resultListener.run((R) packets.get(0), (I) packets.get(1));
        }
    }

    public void fail(RuntimeException e) {
        if (errorListener == null) {
            throw e;
        }
        errorListener.onError(e);
    }
}
