/*
 * Holds one late-bound object that acts as a Provider for get and bind, and as a Registry for
 * unregister. bind must run once before get.
 */
package vision;

import di.provider.Provider;
import registry.Registry;
import tracking.Registration;

public final class ReferenceHolder implements Provider {
    public Object target;

    public ReferenceHolder(Object target) {
        this.target = target;
    }

    /**
     * Only non-retained registrations are removed, under a lock on the registry's entries; a
     * target that is not a Registry fails the cast.
     */
    public void unregister(Registration registration) {
        if (!registration.retained) {
            Registry holder = (Registry) target;
            synchronized (holder.entries) {
                holder.entries.remove(registration);
            }
            return;
        }
    }

    /**
     * Binding happens once: a target that is already set makes bind throw IllegalStateException.
     */
    public static void bind(ReferenceHolder holder, Provider delegate) {
        if (((Provider) holder.target) == null) {
            holder.target = delegate;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public Object get() {
        // Forwards to the bound provider; if nothing is bound, it throws IllegalStateException.
        Object t = target;
        if (t != null) {
            return ((Provider) t).get();
        } else {
            throw new IllegalStateException();
        }
    }

    public ReferenceHolder() {}
}
