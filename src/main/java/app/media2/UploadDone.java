/*
 * The outcome of a blob upload that the server holds completely.
 */
package app.media2;

public final class UploadDone {
    public static final UploadDone INSTANCE = new UploadDone();

    private UploadDone() {
    }
}
