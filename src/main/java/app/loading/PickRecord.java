package app.loading;

/**
 * What the pick diagnostics report of one pick: its entry, the gallery's package and label, the
 * intent's action and type, the result code, whether data and clip data came, the returned link,
 * the read probe and the milliseconds from launch to answer.
 */
public final class PickRecord {
    public final PickEntry entry;
    public final String galleryPackage;
    public final String galleryLabel;
    public final String action;
    public final String mimeType;
    public final int resultCode;
    public final boolean hadData;
    public final boolean hadClip;
    public final String link;
    public final LinkKind probe;
    public final long openMs;

    public PickRecord(PickEntry entry, String galleryPackage, String galleryLabel, String action, String mimeType,
            int resultCode, boolean hadData, boolean hadClip, String link, LinkKind probe, long openMs) {
        this.entry = entry;
        this.galleryPackage = galleryPackage;
        this.galleryLabel = galleryLabel;
        this.action = action;
        this.mimeType = mimeType;
        this.resultCode = resultCode;
        this.hadData = hadData;
        this.hadClip = hadClip;
        this.link = link;
        this.probe = probe;
        this.openMs = openMs;
    }
}
