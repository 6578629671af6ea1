/*
 * Immutable description of one media file: sha, name, mime type and byte size. It turns itself
 * into JSON for toString and compares all four fields for equality. It also holds the SHA pattern
 * that MediaFiles.extractSha uses to check path parts.
 */
package app.media2;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaInfo {
    public final String sha;
    public final String name;
    public final String mime;
    public final long size;
    /**
     * Matches exactly 64 lowercase hex characters, the length of a hex SHA-256 digest.
     */
    public static final x6.g_2 SHA_PATTERN = new x6.g_2("^[0-9a-f]{64}$");

    /**
     * Accepts image or video types with a lowercase subtype of 1 to 40 characters, such as
     * video/mp4.
     */
    public static final x6.g_2 MIME_PATTERN = new x6.g_2("^(image|video)/[a-z0-9.+-]{1,40}$");

    public MediaInfo(long size, String sha, String name, String mime) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mime, "mime");
        this.sha = sha;
        this.name = name;
        this.mime = mime;
        this.size = size;
    }

    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("sha", this.sha).put("name", this.name).put("mime", this.mime).put("size", this.size);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "put(...)");
            return json;
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so toJson declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    public final boolean equals(Object obj) {
        if (obj instanceof MediaInfo) {
            MediaInfo mediaInfo = (MediaInfo) obj;
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.sha, mediaInfo.sha) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, mediaInfo.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.mime, mediaInfo.mime) && this.size == mediaInfo.size) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes sha alone. This agrees with equals, because equal objects share sha, but a null sha
     * throws here.
     */
    public final int hashCode() {
        return this.sha.hashCode();
    }

    public final String toString() {
        String string = toJson().toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
