// Stand-in for CameraX's surface config size class (androidx.camera.core.impl) under its short name.
package i0;

import pipeline.Source;

public enum g2_2 implements Source {
    X_VGA,
    S720P_16_9,
    S1080P_4_3,
    S1080P_16_9,
    S1440P_16_9,
    UHD,
    MAXIMUM_4_3,
    MAXIMUM_16_9
}
