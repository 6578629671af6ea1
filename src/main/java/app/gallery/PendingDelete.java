/*
 * Immutable record of the kind, target and due time of a delete, with its own hash and text form.
 */
package app.gallery;

/** A delete of {@code target} of the given kind, due at {@code dueMs}. */
public record PendingDelete(ShotSource kind, String target, long dueMs) {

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
