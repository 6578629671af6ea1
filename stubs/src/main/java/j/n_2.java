// Stand-in for CameraX: the supported surface combinations of each camera under a short name; d maps a camera id to its app.camera.r0_2, read under the lock c.
package j;

import java.util.HashMap;
import java.util.Map;

public final class n_2 {
    public final Object c = new Object();
    public final Map<String, Object> d = new HashMap<>();
}
