/*
 * What a picture decode learned, filled in while the decoders are tried: the image's real size,
 * the decoder (PickerSource) that was tried last and the latest error of any attempt.
 */
package decoding;

public final class DecodeResult {
    public int width;
    public int height;
    public Object source;
    public Object error;
}
