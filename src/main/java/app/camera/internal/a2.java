/*
 * A camera session's running jobs: w holds them, k is the lock every change to w is made under
 * (ResultHandler kind 5 drops a finished job).
 */
package app.camera.internal;

import java.util.HashSet;
import java.util.Set;

public final class a2 {
    public final Object k = new Object();
    public final Set<Object> w = new HashSet<>();
}
