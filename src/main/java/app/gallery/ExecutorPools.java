/*
 * Both executors are built once, when the class loads, and nothing here ever shuts them down.
 * Their threads come from NamedThreadFactory kinds 1 and 2, so both are daemon threads.
 */
package app.gallery;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared executors: a two-thread thumbnail pool and a single low-priority read-ahead thread. */
public abstract class ExecutorPools {
    public static final ExecutorService threadPool = Executors.newFixedThreadPool(2, new NamedThreadFactory(1));
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
}
