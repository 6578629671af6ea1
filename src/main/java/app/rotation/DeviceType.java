/*
 * The four combinations of tablet and landscape, each with a short tag.
 */
package app.rotation;

public enum DeviceType {
    PHONE(false, false, "phone"),
    PHONE_LAND(false, true, "pland"),
    TABLET(true, false, "tablet"),
    TABLET_LAND(true, true, "tland");

    public final boolean tablet;
    public final boolean landscape;
    public final String tag;
    /** Read by ViewHelper and AnimatorUpdateHandler; no device type of this version sets them. */
    public final boolean compact = false, hasCutout = false;

    DeviceType(boolean tablet, boolean landscape, String tag) {
        this.tablet = tablet;
        this.landscape = landscape;
        this.tag = tag;
    }

    /**
     * True only for PHONE_LAND.
     */
    public final boolean isPhoneLandscape() {
        return this.landscape && !this.tablet;
    }
}
