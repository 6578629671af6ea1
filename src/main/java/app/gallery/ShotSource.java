/*
 * Three constants used as the kind of a PendingDelete.
 */
package app.gallery;

public enum ShotSource {
    APP_FILE,
    OLD_FILE,
    ROW,
}
