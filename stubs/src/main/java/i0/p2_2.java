// Stand-in for CameraX's UseCaseConfig under its short name: e tells whether an option is set, u is the capture type (option E), D and v the preview and video stabilization modes.
package i0;

import androidx.camera.core.impl.Config;

public interface p2_2 {
    Config.Option<r2_2> E = Config.Option.create("camerax.core.useCase.captureType", r2_2.class);

    boolean e(Config.Option<?> option);

    r2_2 u();

    int D();

    int v();
}
