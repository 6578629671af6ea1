/*
 * Declared newest first, so ordinal order runs TODAY, YESTERDAY, OTHER.
 */
package app.gallery;

// which day a date falls on, for grouping
public enum DayGroup {
    TODAY,
    YESTERDAY,
    OTHER
}
