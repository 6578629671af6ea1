/*
 * Thrown by DownsampleListener to abort an ImageDecoder decode.
 */
package app.gallery;

public final class DecodeAbortException extends RuntimeException {
}
