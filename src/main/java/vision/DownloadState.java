/*
 * Four fixed states of a download: idle, fetching, ready and failed.
 */
package vision;

public enum DownloadState {
   IDLE,
   FETCHING,
   READY,
   FAILED;
}
