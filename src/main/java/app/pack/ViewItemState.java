package app.pack;

import app.media3.EffectState;
import kotlin.jvm.internal.Intrinsics;

/**
 * Effect state that carries a single pack item; the constructor rejects a null item.
 */
public final class ViewItemState extends EffectState {
    public final PackData item;

    public ViewItemState(PackData view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.item = view;
    }
}
