/*
 * Immutable holder of a tag, a non-null name and a long timestamp; a null name fails construction
 * before any field is set.
 */
package app.ui;

/**
 * A tag, a name and a timestamp.
 */
public final class PendingUpload {
    public final String tag;
    public final String name;
    public final long timestamp;

    public PendingUpload(String tag, String name, long timestamp) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.tag = tag;
        this.name = name;
        this.timestamp = timestamp;
    }
}
