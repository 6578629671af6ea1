/*
 * Three exclusive options for a trailing slot; NONE is the empty choice.
 */
package app.ui2;

// Trailing-slot decoration.
public enum TrailingIndicator {
  NONE,
  CHEVRON,
  EXTERNAL,
}
