/*
 * Sets the priority of the current thread and then runs the wrapped task on that same thread.
 * Kinds 0 and 1 use 10; any other kind uses -3.
 */
package app.ui;

import android.os.Process;

/** Runs a task at a thread priority chosen by kind. */
public final class PriorityRunnable implements Runnable {
    public final Runnable task;
    public final int kind;

    public PriorityRunnable(Runnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                // On Android a larger value means a lower priority, so 10 is a background level
                // while -3 is favoured. The setting stays on the thread after the task returns.
                Process.setThreadPriority(10);
                task.run();
                break;
            case 1:
                Process.setThreadPriority(10);
                task.run();
                break;
            default:
                Process.setThreadPriority(-3);
                task.run();
                break;
        }
    }
}
