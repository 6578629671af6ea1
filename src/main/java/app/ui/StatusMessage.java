/*
 * Value object that carries one status text, with equality and hashing based on that text alone.
 */
package app.ui;

public final class StatusMessage extends AuthService {
    public final String text;

    public StatusMessage(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        // Equal texts make two instances equal. areEqual also treats two null texts as equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof StatusMessage)) {
            return false;
        }
        StatusMessage other = (StatusMessage) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on text directly, so a null text throws here even though equals accepts
        // it.
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.activity.m_2.m("Status(text=", this.text, ")");
    }
}
