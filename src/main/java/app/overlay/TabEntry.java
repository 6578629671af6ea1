/*
 * Immutable item of the tab list: a key, a display label, and the tab it belongs to.
 */
package app.overlay;

import kotlin.jvm.internal.Intrinsics;

/** Один пункт в списке вкладок. */
public final class TabEntry {
    public final String key;
    public final String label;
    /** Имя вкладки; пустое, если не задано. */
    public final String tab;

    public TabEntry(String key, String label) {
        // The two-argument form leaves the tab empty.
        this(key, label, "");
    }

    /** Имя вкладки и ключ через символ NUL; для пустого ключа — пустая строка. */
    public final String compositeKey() {
        // The NUL separator keeps tab and key apart, so tab "ab" with key "c" gives "ab\0c", which
        // differs from tab "a" with key "bc".
        return Intrinsics.areEqual(this.key, "") ? "" : (this.tab + "\0" + this.key);
    }

    public TabEntry(String key, String label, String tab) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(tab, "tab");
        this.key = key;
        this.label = label;
        this.tab = tab;
    }
}
