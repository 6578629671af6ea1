/*
 * Thread factory whose kind sets the name: 0 auth, 1 draft-thumbs, 2 endpoint-probe, 3 signout, 4
 * qualaza-vision, and any other value qualaza-vision-fetch.
 */
package app.ui;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                Thread thread = new Thread(runnable, "auth");
                // Kinds 0 to 3 are marked daemon, so they don't keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
            case 1: {
                Thread thread = new Thread(runnable, "draft-thumbs");
                thread.setDaemon(true);
                return thread;
            }
            case 2: {
                Thread thread = new Thread(runnable, "endpoint-probe");
                thread.setDaemon(true);
                return thread;
            }
            case 3: {
                Thread thread = new Thread(runnable, "signout");
                thread.setDaemon(true);
                return thread;
            }
            case 4:
                // The vision kinds wrap the task in PriorityRunnable (0 here, 1 in the default
                // case) and are not marked daemon, so they inherit the creating thread's daemon
                // status.
                return new Thread(new PriorityRunnable(runnable, 0), "qualaza-vision");
            default:
                return new Thread(new PriorityRunnable(runnable, 1), "qualaza-vision-fetch");
        }
    }
}
