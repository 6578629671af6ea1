/*
 * Result values used by page-loading code in this package.
 */
package app.overlay;

public enum PageLoadResult {
  OPEN,
  NOT_FOUND,
  RETRY,
  GIVE_UP
}
