/*
 * Shortest-angle helper and the choice of allowed screen orientation.
 */
package app.rotation;

public final class RotationMath {
    public static float nearestAngle(float current, float target) {
        // The delta is wrapped into -180..180. For example, from 10 to 350 the delta of 340
        // becomes -20, so the result is -10.
        float delta = (target - current) % 360.0f;
        if (delta > 180.0f) {
            delta -= 360.0f;
        }
        if (delta < -180.0f) {
            delta += 360.0f;
        }
        return current + delta;
    }

    public static ScreenOrientation chooseOrientation(int smallestWidthDp, int muxerFlags, boolean landscapeEnabled, boolean isAnalysis) {
        boolean allowRotation = false;
        // Rotation stays free unless bit 16 of muxerFlags is set, landscape is off and the
        // smallest width is under 600 dp. Only then is the screen locked to portrait.
        if ((muxerFlags & 16) == 0) {
            allowRotation = true;
        }
        if (landscapeEnabled || smallestWidthDp >= 600 || allowRotation) {
            return ScreenOrientation.FREE;
        }
        return ScreenOrientation.PORTRAIT;
    }
}
