/*
 * Immutable pair of a string key and a float value.
 */
package app.ui;

public final class KeyedFloat {
    public final String key;
    public final float value;

    public KeyedFloat(String str, float f2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "key");
        this.key = str;
        this.value = f2;
    }
}
