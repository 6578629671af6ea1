/*
 * Four tooltip states, declared in the order IDLE, WAIT, SHOWN, OFF.
 */
package app.ui2;

public enum TooltipState {
   IDLE,
   WAIT,
   SHOWN,
   OFF
}
