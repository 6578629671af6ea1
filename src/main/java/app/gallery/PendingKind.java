/*
 * Lists four pending kinds: one for a file and three for rows.
 */
package app.gallery;

public enum PendingKind {
  FILE_LATER,
  ROW_TRASH,
  ROW_LATER,
  ROW_SYSTEM_REQUEST
}
