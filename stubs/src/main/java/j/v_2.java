// Stand-in for CameraX's small lambdas under a short name: kind 3 gives a use case's config on the camera from its config pair (useCase.n(camera, pair.a, pair.b)).
package j;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class v_2 implements Function1<Object, Object> {
    public final Map<?, ?> pairs;
    public final int kind;
    public final e0.b0_2 camera;

    public v_2(Map<?, ?> pairs, int kind, e0.b0_2 camera) {
        this.pairs = pairs;
        this.kind = kind;
        this.camera = camera;
    }

    @Override
    public Object invoke(Object useCase) {
        k0.e_2 pair = (k0.e_2) pairs.get(useCase);
        if (pair == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return ((y.e1_2) useCase).n(camera, pair.a, pair.b);
    }
}
