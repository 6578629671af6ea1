/*
 * Tasks given to EXECUTOR run one at a time, in submission order, on a thread from
 * NamedThreadFactory(0).
 */
package app.gallery;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Holds a shared single-thread {@link ExecutorService} for background tasks. */
public abstract class TaskExecutor {
    public static final ExecutorService EXECUTOR =
            Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
}
