// Stand-in for CameraX camera-pipe's registry of waiting deferreds under its short name: f is the list, d its lock.
package o;

import java.util.ArrayList;
import java.util.List;

public final class u0_2 {
    public final Object d = new Object();
    public final List<Object> f = new ArrayList<>();
}
