/*
 * Memoizes another InstanceProvider, so its get runs at most once and every later call, from any
 * thread, returns the same object. of returns a ScopedProvider unchanged rather than wrapping it
 * again. get uses double-checked locking on the volatile instance field. UNINITIALIZED marks the
 * empty state, so a null result is cached too.
 */
package di.provider;

public final class ScopedProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceProvider delegate;
    public volatile Object instance;

    public static InstanceProvider of(InstanceProvider provider) {
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider result = new ScopedProvider();
        result.instance = UNINITIALIZED;
        result.delegate = provider;
        return result;
    }

    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object oldValue = instance;
                    // The monitor is reentrant, so a recursive get inside delegate.get on the same
                    // thread can store a value first. A different value here throws.
                    if (oldValue != UNINITIALIZED && oldValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: " +
                                        oldValue + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Clearing delegate lets it be collected; it is never read again once instance
                    // stops being UNINITIALIZED.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
