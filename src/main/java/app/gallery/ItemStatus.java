package app.gallery;

/**
 * Four item states, with ordinals in declaration order, so UNDO is 0.
 */
public enum ItemStatus {
  UNDO,
  PLAIN,
  FAILED,
  SYSTEM_ONLY
}
