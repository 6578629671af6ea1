// Stand-in for CameraX: its stream spec helpers under a short name; w pairs each use case with the configs its two factories give it.
package k0;

import android.util.Range;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class f_2 {
    private f_2() {
    }

    public static Map<y.e1_2, e_2> w(List<y.e1_2> useCases, e0.u2_2 extended, j.s_2 camera, Range<Integer> targetFrameRate) {
        Map<y.e1_2, e_2> pairs = new LinkedHashMap<>();
        for (y.e1_2 useCase : useCases) {
            pairs.put(useCase, new e_2(extended.c(useCase), camera.c(useCase)));
        }
        return pairs;
    }
}
