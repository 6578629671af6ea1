/*
 * The format of one camera stream in a stream combination: a private (GPU) stream or a YUV one.
 */
package stream;

public enum StreamFormat {
    PRIV,
    YUV
}
