// Stand-in for CameraX camera-pipe's subscription holder under its short name: b holds the live keys, c drops one.
package k;

import java.util.HashSet;
import java.util.Set;

public final class g_2 {
    public final Keys b = new Keys();

    public static final class Keys {
        public final Set<f_2> keys = new HashSet<>();

        public synchronized boolean c(f_2 key) {
            return keys.remove(key);
        }
    }
}
