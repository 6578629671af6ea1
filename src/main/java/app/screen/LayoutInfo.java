/*
 * How the camera home is laid out on this device (ScreenState.layoutOf): split puts home beside
 * the camera (tablet in landscape), fullHeight gives the preview the whole height (phone in
 * landscape). AppHelper slides the home in the split and full-height layouts and fades it where
 * prefersFade says so.
 */
package app.screen;

import app.rotation.DeviceType;

public final class LayoutInfo {
    public final boolean split;
    public final boolean fullHeight;
    public final boolean tablet;

    public LayoutInfo(DeviceType type) {
        this.split = type.tablet && type.landscape;
        this.fullHeight = type.isPhoneLandscape();
        this.tablet = type.tablet;
    }

    // On tablets the home fades over the camera (FadeUpdateListener fades the side panel with it).
    public final boolean prefersFade() {
        return tablet;
    }
}
