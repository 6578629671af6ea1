/*
 * Thrown by DownloadUtils.copyStream when the body runs past the allowed size; download deletes the
 * partial file and answers REFUSED.
 */
package vision;

public final class SizeLimitException extends Exception {
}
