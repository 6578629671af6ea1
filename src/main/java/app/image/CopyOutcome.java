/*
 * Defines three distinct outcome values that carry no data or behaviour of their own.
 */
package app.image;

public enum CopyOutcome {
    USE_COPY,
    GONE,
    FAILED;
}
