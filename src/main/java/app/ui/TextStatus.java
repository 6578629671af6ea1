/*
 * Status value wrapping a single string, as an ItemUtils subtype. Equality and hashing use only
 * text, so two instances with the same text are interchangeable as keys.
 */
package app.ui;

import androidx.activity.m_2;
import kotlin.jvm.internal.Intrinsics;

public final class TextStatus extends ItemUtils {
    public final String text;

    public TextStatus(String text) {
        super();
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null and any other ItemUtils subtype.
        if (!(obj instanceof TextStatus)) {
            return false;
        }

        TextStatus other = (TextStatus) obj;
        return Intrinsics.areEqual(text, other.text);
    }

    @Override
    public final int hashCode() {
        return text.hashCode();
    }

    @Override
    public final String toString() {
        return m_2.A("Status(text=", text, ")");
    }
}
