/*
 * Four ripple states, declared in the order NONE, SHOW, RELEASE, PULSE.
 */
package app.ui2;

public enum RippleState {
   NONE,
   SHOW,
   RELEASE,
   PULSE;
}
