/*
 * The three fetch outcomes a StatusSource can carry.
 */
package app.capture;

public enum FetchOutcome {
  WHOLE,
  SLOW,
  FAILED
}
