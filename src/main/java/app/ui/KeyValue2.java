/*
 * Immutable pair of a key that must not be null and a value that may be null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class KeyValue2 {
    public final String key;
    public final String value;

    public KeyValue2(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.value = value;
    }
}
