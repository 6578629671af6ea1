/*
 * Keeps one object in a final field, passing a fixed descriptor string upward.
 */
package wrapper.dynamic;

import c4.h_2;

public final class ObjectWrapper extends h_2 {

    public final Object wrapped;

    public ObjectWrapper(Object obj) {
        super("com.google.android.gms.dynamic.IObjectWrapper", 3);
        wrapped = obj;
    }
}
