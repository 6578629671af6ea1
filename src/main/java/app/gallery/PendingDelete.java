/*
 * Immutable record of the kind, target and due time of a delete, with its own hash and text form.
 */
package app.gallery;

/** A delete of {@code target} of the given kind, due at {@code dueMs}. */
public final class PendingDelete {
    public final ShotSource kind;
    public final String target;
    public final long dueMs;

    public PendingDelete(ShotSource kind, String target, long dueMs) {
        this.kind = kind;
        this.target = target;
        this.dueMs = dueMs;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PendingDelete p && kind == p.kind && target.equals(p.target)
                && dueMs == p.dueMs;
    }

    @Override
    public int hashCode() {
        // Hash is (kind * 31 + target) * 31 + hash of dueMs. kind and target are dereferenced, so
        // this call needs both to be non-null.
        int result = kind.hashCode() * 31;
        result = (result + target.hashCode()) * 31;
        return Long.hashCode(dueMs) + result;
    }

    @Override
    public String toString() {
        return "PendingDelete(kind=" + kind + ", target=" + target + ", dueMs=" + dueMs + ")";
    }
}
