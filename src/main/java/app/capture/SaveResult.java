/*
 * Follows the saving of a shot: how many bytes of the total are written (ProgressTask kind 1).
 */
package app.capture;

public interface SaveResult {
    void onProgress(ShotRequest request, long total, long progress);
}
