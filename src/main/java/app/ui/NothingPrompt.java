/*
 * Value object wrapping one HomeSection; two instances are equal only when they hold the same
 * instance, and hashCode needs kind to be non-null.
 */
package app.ui;

public final class NothingPrompt extends ItemUtils {
    public final HomeSection kind;

    public NothingPrompt(HomeSection captureSettings) {
        this.kind = captureSettings;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NothingPrompt) && this.kind == ((NothingPrompt) obj).kind;
    }

    public final int hashCode() {
        return this.kind.hashCode();
    }

    public final String toString() {
        return "Nothing(kind=" + this.kind + ")";
    }
}
