/*
 * Two process-wide executors are created when the class loads: a single-thread executor runs tasks
 * one at a time in submission order, and a fixed pool runs up to two tasks at once.
 */
package app.gallery;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: a single-thread executor that runs tasks in submission order, and a
 * two-thread pool.
 */
public abstract class ExecutorHolder {

  public static final ExecutorService singleThreadExecutor =
      Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
  public static final ExecutorService ioThreadPool =
      Executors.newFixedThreadPool(2, new NamedThreadFactory(4));
}
