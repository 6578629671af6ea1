/*
 * Thread factory whose kind, fixed at construction, picks the thread name, daemon status and
 * priority, and whether the task is wrapped in PriorityRunnable. ExecutorPools uses kinds 1 and 2,
 * and any kind outside 0 to 15 falls to the default branch.
 */
package app.gallery;

import java.util.concurrent.ThreadFactory;

import app.ui.PriorityRunnable;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        switch (this.kind) {
            // Most kinds create a named daemon thread, so these threads do not keep the JVM from
            // exiting.
            case 0: {
                Thread thread = new Thread(r, "strip-thumbs");
                thread.setDaemon(true);
                return thread;
            }
            case 1: {
                Thread thread = new Thread(r, "gallery-thumbs");
                thread.setDaemon(true);
                return thread;
            }
            case 2: {
                Thread thread = new Thread(r, "gallery-ahead");
                thread.setDaemon(true);
                // Priority 1 is Thread.MIN_PRIORITY, so read-ahead work is scheduled at the lowest
                // priority.
                thread.setPriority(1);
                return thread;
            }
            case 3: {
                Thread thread = new Thread(r, "viewer-detail");
                thread.setDaemon(true);
                return thread;
            }
            case 4: {
                Thread thread = new Thread(r, "viewer-pictures");
                thread.setDaemon(true);
                return thread;
            }
            case 5: {
                Thread thread = new Thread(r, "list-sync");
                thread.setDaemon(true);
                return thread;
            }
            case 6: {
                Thread thread = new Thread(r, "order-sync");
                thread.setDaemon(true);
                return thread;
            }
            case 7: {
                Thread thread = new Thread(r, "endpoint-probe");
                thread.setDaemon(true);
                return thread;
            }
            case 8: {
                // The task is wrapped in a PriorityRunnable with argument 1 before the thread runs
                // it; kinds 10 and 11 wrap with 3 and 2.
                Thread thread = new Thread(new PriorityRunnable(r, 1), "nl-contours");
                thread.setDaemon(true);
                return thread;
            }
            case 9: {
                // Kind 9 keeps the default name that the Thread constructor assigns.
                Thread thread = new Thread(r);
                thread.setDaemon(true);
                return thread;
            }
            case 10:
                // Kinds 10 and 11 are not explicitly made daemons, so they inherit the daemon
                // status of the thread that calls newThread.
                return new Thread(new PriorityRunnable(r, 3), "nl-model-fetch");
            case 11:
                return new Thread(new PriorityRunnable(r, 2), "qualaza-vision");
            case 12: {
                Thread thread = new Thread(r, "auth");
                thread.setDaemon(true);
                return thread;
            }
            case 13: {
                Thread thread = new Thread(r, "draft-thumbs");
                thread.setDaemon(true);
                return thread;
            }
            case 14: {
                Thread thread = new Thread(r, "signout");
                thread.setDaemon(true);
                return thread;
            }
            case 15: {
                // Kind 15 and the default branch are low-priority daemon threads, like kind 2.
                Thread thread = new Thread(r, "nl-bench-up");
                thread.setDaemon(true);
                thread.setPriority(1);
                return thread;
            }
            default: {
                Thread thread = new Thread(r, "qualaza-bench");
                thread.setDaemon(true);
                thread.setPriority(1);
                return thread;
            }
        }
    }
}
