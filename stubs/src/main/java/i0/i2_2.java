// Stand-in for CameraX's surface config type (androidx.camera.core.impl) under its short name.
package i0;

import pipeline.Channel;

public enum i2_2 implements Channel {
    PRIV,
    YUV
}
