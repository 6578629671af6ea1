/*
 * A TaskExecutor that takes tasks in order (SwitchRunnable 5 enqueues a DispatchTask).
 */
package queues;

import executors.TaskExecutor;

public interface ExecutorQueue extends TaskExecutor {
    void enqueue(Runnable task);
}
