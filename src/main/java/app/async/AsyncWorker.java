/*
 * A background worker: loader does one job, running is the job in hand, error and result the last
 * outcome (all read and written under lock), and listener hears the keys the worker is asked for.
 */
package app.async;

import kotlin.jvm.functions.Function1;

import app.audio.ScanResult;

public final class AsyncWorker {
    public final Object lock = new Object();
    public final Function1<Object, ScanResult> loader;
    public final Object listener;
    public Object running;
    public Throwable error;
    public ScanResult result;

    public AsyncWorker(Function1<Object, ScanResult> loader, Object listener) {
        this.loader = loader;
        this.listener = listener;
    }
}
