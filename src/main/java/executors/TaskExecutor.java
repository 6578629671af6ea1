/*
 * The executor a fragment holds in R (SwitchRunnable 5); it is an ExecutorQueue.
 */
package executors;

public interface TaskExecutor {
}
