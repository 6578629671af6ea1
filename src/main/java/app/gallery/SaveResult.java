/*
 * Five named outcome values; no behaviour is attached to them here.
 */
package app.gallery;

public enum SaveResult {
   SAVED,
   ALREADY,
   NO_PERMISSION,
   NO_ROOM,
   FAILED;

   private SaveResult() {
   }
}
