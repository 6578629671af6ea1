/*
 * Holds a wanted action and an onDone callback in final fields, and construction rejects a null
 * for either.
 */
package app.author;

import app.functional.Action;
import app.functional.ValueCallback2;
import kotlin.jvm.internal.Intrinsics;

public final class WantedCallbackPair {
  public final Action wanted;
  public final ValueCallback2 onDone;

  public WantedCallbackPair(Action wanted, ValueCallback2 onDone) {
    Intrinsics.checkNotNullParameter(wanted, "wanted");
    Intrinsics.checkNotNullParameter(onDone, "onDone");
    this.wanted = wanted;
    this.onDone = onDone;
  }
}
