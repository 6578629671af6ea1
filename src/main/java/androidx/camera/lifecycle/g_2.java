/*
 * The lifecycle cameras of the process by key (lifecycle owner and camera), under the lock a; k
 * takes a camera out of it, with its use cases unbound.
 */
package androidx.camera.lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class g_2 {
    public final Object a = new Object();
    public final HashMap<a_2, LifecycleCamera> b = new HashMap<>();

    public final void k(LifecycleCamera camera) {
        synchronized (a) {
            camera.unbindAll();
            Iterator<Map.Entry<a_2, LifecycleCamera>> it = b.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue() == camera) it.remove();
            }
        }
    }
}
