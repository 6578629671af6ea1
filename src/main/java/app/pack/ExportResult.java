/*
 * Names the five ways an export can end, as constants with no fields or behaviour.
 */
package app.pack;

// Outcome of an export.
public enum ExportResult {
    DONE,
    PARTIAL,
    COPIED,
    NONE,
    REFUSED;

    ExportResult() {
    }
}
