/*
 * Builds lookup tables that turn an enum constant's ordinal into a small case label for switch
 * statements; unmapped ordinals stay 0. Only the PageType table is kept in a static field, while
 * the State, MotionType and CameraMode tables exist only inside the static initializer.
 */
package app.main;

/**
 * Switch tables that map enum ordinals to switch case labels.
 */
public abstract class SwitchMapHolder {
    /**
     * Indexed by PageType ordinal: 13 gives 1, 14 gives 2, 10 gives 3, 11 gives 4, 12 gives 5, and
     * every other ordinal gives 0.
     */
    public static final int[] $SwitchMap$w4$PageType;

    static {
        int[] pageTypes = new int[app.ui3.PageType.values().length];
        // Each store sits in its own try, so a NoSuchFieldError skips only that one entry.
        try {
            pageTypes[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pageTypes[14] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pageTypes[10] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            pageTypes[11] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            pageTypes[12] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$w4$PageType = pageTypes;
        int[] states = new int[app.media.State.values().length];
        try {
            states[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            states[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] motionTypes = new int[app.animation.MotionType.values().length];
        try {
            motionTypes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            motionTypes[2] = 2;
        } catch (NoSuchFieldError e) {}
        int[] cameraModes = new int[app.capture3.CameraMode.values().length];
        try {
            cameraModes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cameraModes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cameraModes[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
