/*
 * Immutable record of an ExportResult kind, a text and a set of moved entries; each argument is
 * passed to p6.g_2.e with its name before being stored.
 */
package app.pack;

import java.util.Set;

public final class PendingChange {
    public final ExportResult kind;
    public final String text;
    public final Set moved;

    public PendingChange(ExportResult export2, String str, Set set) {
        p6.g_2.e(export2, "kind");
        p6.g_2.e(str, "text");
        p6.g_2.e(set, "moved");
        this.kind = export2;
        this.text = str;
        this.moved = set;
    }
}
