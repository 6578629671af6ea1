/*
 * Caches the first object returned by a ProgramBinary factory, without locking. get calls the
 * factory only while instance equals UNINITIALIZED, then stores the result and clears factory. A
 * caller that finds factory already null returns whatever instance then holds.
 */
package di.provider;

import app.actions.ProgramBinary;

public final class CachedProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ProgramBinary factory;
    public volatile Object instance;

    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            ProgramBinary proto = factory;
            if (proto == null) {
                return instance;
            }
            result = proto.get();
            instance = result;
            factory = null;
        }
        return result;
    }
}
