/*
 * Three levels of visual weight a button can take.
 */
package app.ui2;

// Button visual emphasis.
public enum ButtonStyle2 {
  PRIMARY,
  GHOST,
  DANGER,
}
