/*
 * The screen state of a pack that holds no effects yet.
 */
package app.pack;

import app.media3.EffectState;

import kotlin.jvm.internal.Intrinsics;

public final class PackState extends EffectState {
    public final PackData item;

    public PackState(PackData item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }
}
