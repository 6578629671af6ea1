/*
 * Immutable value pairing a string key with a width and a height. It defines no equals or
 * hashCode, so instances compare by identity.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class StateKey {
    public final String key;
    public final int width;
    public final int height;

    public StateKey(String key, int width, int height) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.width = width;
        this.height = height;
    }
}
