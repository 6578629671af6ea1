/*
 * Enumerates four gesture states, with NONE meaning no gesture.
 */
package app.overlay;

public enum GestureState {
  HOLD_UP,
  STOP,
  PHOTO,
  NONE
}
