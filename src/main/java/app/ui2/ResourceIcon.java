/*
 * ViewHelper subtype carrying a single integer resource id.
 */
package app.ui2;

public final class ResourceIcon extends ViewHelper {
    public final int resId;

    public ResourceIcon(int resId) {
        this.resId = resId;
    }
}
