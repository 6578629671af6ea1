/*
 * Holds an action's title, icon resource and description; the defaults mask can blank the title to
 * null or the icon to 0, and otherwise the icon is always ic_cam_off.
 */
package app.ui;

import com.qualaza.app.R;

public final class ActionInfo {
    public final String title;
    public final int iconRes;
    public final String description;

    /** Bit 0 of defaults drops the title, bit 1 drops the icon. */
    public ActionInfo(String title, int defaults, String description) {
        String resolvedTitle = (defaults & 1) != 0 ? null : title;
        int resolvedIcon = (defaults & 2) != 0 ? 0 : R.drawable.ic_cam_off;
        this.title = resolvedTitle;
        this.iconRes = resolvedIcon;
        this.description = description;
    }
}
