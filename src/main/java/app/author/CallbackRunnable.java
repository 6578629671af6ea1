/*
 * Runs the wrapped action once per run call. Every kind value leads to the same single invoke, so
 * kind does not change the outcome.
 */
package app.author;

import kotlin.jvm.functions.Function0;


public final class CallbackRunnable implements Runnable {
  public final int kind;
  public final Function0 action;

  public CallbackRunnable(int kind, Function0 action) {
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
