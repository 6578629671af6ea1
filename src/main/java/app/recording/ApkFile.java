/*
 * An update named by the server's dist/version.json, as the update check reads it: its
 * versionCode and versionName, the file's url, the notes of the offer, the file's SHA-256 (lower
 * case hex) and its size in bytes (0 when the server gives none).
 */
package app.recording;

public final class ApkFile {
    public final int versionCode;
    public final String versionName;
    public final String url;
    public final String notes;
    public final String sha256;
    public final long size;

    public ApkFile(int versionCode, String versionName, String url, String notes, String sha256, long size) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
        this.notes = notes;
        this.sha256 = sha256;
        this.size = size;
    }

    public final String url() {
        return this.url;
    }

    public final long size() {
        return this.size;
    }
}
