/*
 * The sizes a preset or pack page lays itself out from (PackCoverView, OverlayView): device kind,
 * page size and insets, density, and the measured heights and widths of its title, text line and
 * counter, and whether the bookmark button shows. ActivityHelpers.previewLayout reads the height
 * and insets.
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
    public final int textHeight;
    public final int counterWidth;
    public final int titleWidth;
    public final int textWidth;
    public final boolean hasBookmark;

    public ScreenMetrics(DeviceType kind, int width, int height, SystemInsets insets, float density, int titleHeight, int textHeight, int counterWidth, int titleWidth, int textWidth, boolean hasBookmark) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.insets = insets;
        this.density = density;
        this.titleHeight = titleHeight;
        this.textHeight = textHeight;
        this.counterWidth = counterWidth;
        this.titleWidth = titleWidth;
        this.textWidth = textWidth;
        this.hasBookmark = hasBookmark;
    }
}
