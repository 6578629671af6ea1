package app.ui;

/**
 * A newer release named by the server's dist/version.json: its versionCode and versionName, the
 * file's url, the notes shown in the offer, and the file's SHA-256 and size in bytes.
 */
public final class UpdateInfo {
    public final int code;
    public final String version;
    public final String url;
    public final String notes;
    public final String checksum;
    public final long size;

    public UpdateInfo(int code, String version, String url, String notes, String checksum, long size) {
        this.code = code;
        this.version = version;
        this.url = url;
        this.notes = notes;
        this.checksum = checksum;
        this.size = size;
    }

    public String downloadUrl() {
        return url;
    }
}
