/*
 * Runs the wrapped action once per run call. Every kind value leads to the same single invoke, so
 * kind does not change the outcome.
 */
package app.author;

import o6.a_2;

public final class CallbackRunnable implements Runnable {
  public final int kind;
  public final a_2 action;

  public CallbackRunnable(int kind, a_2 action) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        action.invoke();
        return;
      case 1:
        action.invoke();
        return;
      default:
        action.invoke();
    }
  }
}
