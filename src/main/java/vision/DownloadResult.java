/*
 * Outcomes of one download attempt, carried by DownloadOutcome.
 */
package vision;

/** Итог попытки дозагрузки. */
public enum DownloadResult {
    DONE,
    REFUSED,
    SHORT,
    MISMATCH,
    NO_SPACE
}
