/*
 * Immutable record of an ExportResult kind, a text and a set of moved entries; each argument is
 * passed to kotlin.jvm.internal.Intrinsics.checkNotNullParameter with its name before being stored.
 */
package app.pack;

import java.util.Set;

public final class PendingChange {
    public final ExportResult kind;
    public final String text;
    public final Set moved;

    public PendingChange(ExportResult export2, String str, Set set) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(export2, "kind");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "moved");
        this.kind = export2;
        this.text = str;
        this.moved = set;
    }
}
