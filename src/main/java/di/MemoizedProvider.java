/*
 * Caches the first value the wrapped provider produces and returns that same object on every later
 * get call. It uses double-checked locking on the volatile instance field. The UNINITIALIZED
 * sentinel marks an empty cache, so a null result is cached like any other value. wrap builds a
 * new MemoizedProvider around the given provider.
 */
package di;

public final class MemoizedProvider implements javax.inject.Provider, x2.a_2 {
  public static final Object UNINITIALIZED = new Object();

  public volatile ValueProvider provider;
  public volatile Object instance = UNINITIALIZED;

  public MemoizedProvider(ValueProvider provider) {
    this.provider = provider;
  }

  /** Wraps {@code contributed} in a {@link MemoizedProvider}, if not already wrapped. */
  public static javax.inject.Provider wrap(ValueProvider contributed) {
    if ((Object) contributed instanceof MemoizedProvider) {
      return contributed;
    }
    return new MemoizedProvider(contributed);
  }

  @Override
  public Object get() {
    // This read is not synchronized, so once the value is cached, later calls return without
    // taking the lock.
    Object result = instance;

    if (result == UNINITIALIZED) {
      synchronized (this) {
        // The field is read again under the lock because another thread may have stored a value
        // between the first check and acquiring the monitor.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();

          // provider.get() can call back into this get on the same thread, since the monitor is
          // reentrant, and store a value. The field is read again here to catch that case.
          Object currentInstance = instance;

          // We are reentrant if instance no longer points to UNINITIALIZED. If so, is the value
          // reentrantly equivalent to the previous?
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentInstance
                    + " & "
                    + result
                    + ". This is likely due to a "
                    + "circular dependency.");
          }

          // The volatile write publishes the value to other threads. After it, no call reaches
          // provider.get() again, so the provider reference is no longer needed.
          instance = result;
          /* Drop the provider once the value is cached. */
          provider = null;
        }
      }
    }

    return result;
  }
}
