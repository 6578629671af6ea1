/*
 * The state of a screen whose preset loaded: it wraps the Preset, passed through kotlin.jvm.internal.Intrinsics.checkNotNullParameter under
 * the name "item" before it is stored.
 */
package app.pack;

import app.holder.CameraEvent;

import app.author.Preset;

public final class ItemFactory extends CameraEvent {
    public final Preset effectItem;

    public ItemFactory(Preset item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        this.effectItem = item;
    }
}
