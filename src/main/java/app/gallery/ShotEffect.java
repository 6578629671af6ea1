/*
 * Immutable value of a name, a library id and a local id, with record equality and a hash that
 * treats null components as 0.
 */
package app.gallery;

public record ShotEffect(String name, String libraryId, String localId) {

    @Override
    public int hashCode() {
        // Combines the three components with the usual 31 multiplier in declaration order, so
        // equal records always give equal hashes.
        int result = name == null ? 0 : name.hashCode();
        result = result * 31 + (libraryId == null ? 0 : libraryId.hashCode());
        return result * 31 + (localId == null ? 0 : localId.hashCode());
    }

    @Override
    public String toString() {
        return "ShotEffect(name=" + name + ", libraryId=" + libraryId + ", localId=" + localId + ")";
    }
}
