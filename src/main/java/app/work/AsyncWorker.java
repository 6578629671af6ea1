/*
 * A worker with the sink its events go to and the queue of the items it has still to handle.
 */
package app.work;

import kotlin.collections.ArrayDeque;

public final class AsyncWorker {
    public final Object events;
    public final ArrayDeque<Object> queue = new ArrayDeque<>();

    public AsyncWorker(Object events) {
        this.events = events;
    }
}
