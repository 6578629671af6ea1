/*
 * Holds a wanted action and an onDone callback in final fields, and construction rejects a null
 * for either.
 */
package app.author;

import kotlin.jvm.internal.Intrinsics;

public final class WantedCallbackPair {
  public final kotlin.jvm.functions.Function0 wanted;
  public final kotlin.jvm.functions.Function1 onDone;

  public WantedCallbackPair(kotlin.jvm.functions.Function0 wanted, kotlin.jvm.functions.Function1 onDone) {
    Intrinsics.checkNotNullParameter(wanted, "wanted");
    Intrinsics.checkNotNullParameter(onDone, "onDone");
    this.wanted = wanted;
    this.onDone = onDone;
  }
}
