// Stand-in for CameraX's UseCase under its short name: h is its current config.
package c0;

import androidx.camera.core.UseCase;

public class r1_2 extends UseCase {
    public i0.p2_2 h;

    public r1_2(i0.p2_2 config) {
        this.h = config;
    }
}
