/*
 * Two choices for swapping one view for another.
 */
package app.ui2;

// Transition style for a view swap.
public enum TransitionMode {
  FADE,
  KEEP,
}
