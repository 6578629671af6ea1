/*
 * Names the take states the shutter moves through, from OFF to LOCKED and ENDING.
 */
package app.overlay;

public enum RecordState {
  OFF,
  HELD,
  OVER,
  LOCKED,
  ENDING;
}
