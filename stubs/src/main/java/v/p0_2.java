// Stand-in for CameraX's camera pipe: a metadata key, by name and value type, under a short name; c holds the keys made so far, by name (AppHelper.getCachedInstance).
package v;

import java.util.HashMap;

public final class p0_2 {
    public static final HashMap<String, p0_2> c = new HashMap<>();

    public final String name;
    public final Object b;

    public p0_2(String name, Object type) {
        this.name = name;
        this.b = type;
    }

    @Override
    public String toString() {
        return name;
    }
}
