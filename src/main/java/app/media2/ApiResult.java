/*
 * One reply of the media API: the HTTP status, whether the server holds the whole blob ("have"),
 * the offset it wants the upload to resume at ("part") and its error code, if any.
 */
package app.media2;

public final class ApiResult {
    public final int code;
    public final boolean complete;
    public final long offset;
    public final String error;

    public ApiResult(int code, boolean complete, long offset, String error) {
        this.code = code;
        this.complete = complete;
        this.offset = offset;
        this.error = error;
    }
}
