// Stand-in for CameraX's UseCaseConfig.Builder under its short name: b gives the use case config that the builder holds.
package i0;

import androidx.camera.core.impl.UseCaseConfig;

public interface o2_2 {
    UseCaseConfig<?> b();
}
