// Stand-in for CameraX: its list helpers under a short name; f is the shared instance, a gathers the distinct elements of a list of lists.
package p;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class c_2 {
    public static final c_2 f = new c_2();

    private c_2() {
    }

    public static List<Object> a(List<?> lists) {
        LinkedHashSet<Object> all = new LinkedHashSet<>();
        for (Object list : lists) {
            all.addAll((List<?>) list);
        }
        return new ArrayList<>(all);
    }
}
