/*
 * The measurements a pack cover page lays itself out from (PackCoverView.onLayout): the device
 * kind, the page size and insets, the density, and the measured sizes of the title, description
 * and counter, with whether the bookmark button shows. ActivityHelpers.previewLayout reads the
 * height and insets.
 */
package app.actions;

import app.rotation.DeviceType;
import app.rotation.SystemInsets;

public final class ScreenMetrics {
    public final DeviceType kind;
    public final int width;
    public final int height;
    public final SystemInsets insets;
    public final float density;
    public final int titleHeight;
    public final int descriptionHeight;
    public final int counterWidth;
    public final int titleWidth;
    public final int descriptionWidth;
    public final boolean hasBookmark;

    public ScreenMetrics(DeviceType kind, int width, int height, SystemInsets insets, float density, int titleHeight,
            int descriptionHeight, int counterWidth, int titleWidth, int descriptionWidth, boolean hasBookmark) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.insets = insets;
        this.density = density;
        this.titleHeight = titleHeight;
        this.descriptionHeight = descriptionHeight;
        this.counterWidth = counterWidth;
        this.titleWidth = titleWidth;
        this.descriptionWidth = descriptionWidth;
        this.hasBookmark = hasBookmark;
    }
}
