/*
 * Pairs a required base name with a byte array, stored without copying.
 */
package app.author;

public final class NamedBytes {
    public final String baseName;
    public final byte[] data;

    public NamedBytes(String base, byte[] data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(base, "base");
        this.baseName = base;
        this.data = data;
    }
}
